/*
 * Cancels a by1 channel through c. A CancellationException cause is passed through unchanged, any
 * other non-null cause is wrapped by a50.a with a fixed message, and a null cause passes null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class ChannelCloseUtils {
    public static final void closeWithCause(by1 channel, Throwable cause) {
        CancellationException cancellationException =
                (cause == null) ? null :
                        ( (cause instanceof CancellationException) ? (CancellationException) cause : null);
        if (cancellationException == null) {
            if (cause != null) {
                cancellationException = a50.a("Channel was consumed, consumer had failed", cause);
            } else {
                cancellationException = null;
            }
        }
        channel.c(cancellationException);
    }

}
