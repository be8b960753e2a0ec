package unnamed;

/**
 * Version and build of the push client (PushClient, the message side of the push library), shown
 * by the notification check.
 */
public final class PushClientInfo {
    public static final String version = "client 1.0";
    public static final String build = "build 1";

    private PushClientInfo() {
    }
}
