/*
 * Runs work on one shared cached thread pool, either directly or by having a pool thread pass a
 * runnable to an Android Handler. getInstance creates the shared instance on first use and returns
 * that same object afterwards.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {
    public static AsyncExecutor instance;
    public ExecutorService executor = Executors.newCachedThreadPool();

    public static AsyncExecutor getInstance() {
        AsyncExecutor asyncExecutor = instance;
        if (asyncExecutor != null) {
            return asyncExecutor;
        }
        AsyncExecutor asyncExecutor2 = new AsyncExecutor();
        instance = asyncExecutor2;
        return asyncExecutor2;
    }

    /**
     * The delay is measured from the moment a pool thread reaches the Handler, not from this call,
     * because the posting itself is queued on the executor first.
     */
    public void postDelayed(final Runnable r, final Handler handler, final int delay) {
        this.executor.submit(new Runnable() {
            public void run() {
                handler.postDelayed(r, (long) delay);
            }
        });
    }

    public void execute(Runnable r) {
        this.executor.submit(r);
    }

    public void post(final Runnable r, final Handler handler) {
        this.executor.submit(new Runnable() {
            public void run() {
                handler.post(r);
            }
        });
    }
}
