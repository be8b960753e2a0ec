package unnamed;

import android.os.Bundle;

import java.util.Locale;

/**
 * Rep missatges d'analítica i els reparteix entre dos gestors.
 */
public class AnalyticsListener implements AnalyticsConnection.MessageListener {

    public AnalyticsEventHandler appMeasurementHandler;
    public AnalyticsEventHandler crashlyticsHandler;

    /**
     * Rep un missatge i el reenvia al gestor corresponent.
     */
    @Override
    public void onMessage(int transactionId, Bundle extras) {
        // Every message is logged, null extras included, before any filtering.
        CrashLogger.getLogger().log(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", transactionId, extras));
        if (extras != null) {
            String analyticsEventName = extras.getString("name");
            // Messages without a "name" string are dropped without notice.
            if (analyticsEventName != null) {
                Bundle analyticsEventParams = extras.getBundle("params");
                if (analyticsEventParams == null) {
                    // Construct an empty bundle to ensure we don't crash
                    analyticsEventParams = new Bundle();
                }
                routeEvent(analyticsEventName, analyticsEventParams);
            }
        }
    }

    public final void routeEvent(String eventName, Bundle eventParams) {
        // equals on a missing "_o" value is false, so such events go to appMeasurementHandler.
        boolean fabricAction = "clx".equals(eventParams.getString("_o"));
        AnalyticsEventHandler handler = fabricAction ? crashlyticsHandler : appMeasurementHandler;
        dispatchEvent(handler, eventName, eventParams);
    }

    public static void dispatchEvent(AnalyticsEventHandler handler, String eventName, Bundle eventParams) {
        // Handlers may be unset at any time through the setters. Events routed to a null handler
        // are lost, not queued.
        if (handler == null) {
            // Just drop the event if there is no registered handler
            return;
        }
        handler.onEvent(eventName, eventParams);
    }

    /**
     * Sets the handler for events whose "_o" parameter is not "clx".
     */
    public void setAppMeasurementHandler(AnalyticsEventHandler handler) {
        appMeasurementHandler = handler;
    }

    /**
     * Sets the handler for events whose "_o" parameter is "clx".
     */
    public void setCrashlyticsHandler(AnalyticsEventHandler handler) {
        crashlyticsHandler = handler;
    }

}
