package unnamed;

public abstract class ErrorLogger {

    /**
     * logError only closes the channel, passing the throwable as its cause.
     */
    public static final void logError(final MessageChannel channel,final  Throwable th){
        ChannelCloseUtils.closeWithCause(channel,th);
    }
}
