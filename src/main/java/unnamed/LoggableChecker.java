/*
 * Reports logging as enabled only when the environment allows it and Android's Log accepts the
 * DEBUG level, value 3, for the configured tag.
 */
package unnamed;

import android.util.Log;

public final class LoggableChecker implements LoggingCheck {
    public final Environment logger;

    public LoggableChecker(final LoggingHost context, final Environment logger) {
        super();
        this.logger = logger;
    }

    @Override
    public final boolean isLoggable() {
        return this.logger.isLoggingEnabled() && Log.isLoggable(this.logger.getConfig().getLogTag(), 3);
    }
}
