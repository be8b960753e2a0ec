package unnamed;

/**
 * Version of the app's push library (PushManager, PushConnection, NetworkMonitor's push monitor),
 * shown by the notification check.
 */
public final class PushLibraryInfo {
    public static final String version = "library 1.0";

    private PushLibraryInfo() {
    }
}
