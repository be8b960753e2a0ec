/*
 * Message builder whose construction starts from the default AppSettings instance.
 */
package unnamed;

public final class ContextBoundJob extends MessageBuilder implements ReadableMessage {
    public ContextBoundJob(RequestHolder requestHolder) {
        super(AppSettings.getDefaultInstance());
    }
}
