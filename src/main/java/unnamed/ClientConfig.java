/*
 * Abstract configuration that exposes an Android Context, a blocking and a background Executor2,
 * and a name. create builds the ClientConfigImpl variant from those four values.
 */
package unnamed;

import android.content.Context;

public abstract class ClientConfig {
    public static ClientConfig create(
            final Context context,
            final Executor2 blockingExecutor,
            final Executor2 backgroundExecutor,
            final String name) {
        return new ClientConfigImpl(context, blockingExecutor, backgroundExecutor, name);
    }

    public abstract Context getContext();

    public abstract Executor2 getBlockingExecutor();

    public abstract Executor2 getBackgroundExecutor();

    public abstract String getName();
}
