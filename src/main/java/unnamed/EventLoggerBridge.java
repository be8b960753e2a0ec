/*
 * Adapts an AnalyticsListener2 to EventListenerBase by forwarding every event unchanged. Its id is
 * the logger's identity hash, so two bridges around the same logger report the same id.
 */
package unnamed;

import android.os.Bundle;

public final class EventLoggerBridge extends EventListenerBase {
    public final AnalyticsListener2 logger;

    public EventLoggerBridge(AnalyticsListener2 logger) {
        this.logger = logger;
    }

    @Override
    public final int id() {
        return System.identityHashCode(logger);
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        logger.onEventLogged(origin, name, params, timestamp);
    }
}
