/*
 * Shuts an executor down and blocks until it has terminated, leaving the common pool alone above
 * SDK 23.
 */
package unnamed;

import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorUtils {

    public static void shutdownAndAwait(ExecutorService executorService) {
            // An executor that has already terminated needs no shutdown or wait.
            if (Build.VERSION.SDK_INT > 23 && executorService == ForkJoinPool.commonPool()) {
            } else if (!executorService.isTerminated()) {
                executorService.shutdown();
                boolean terminated = false;
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        terminated = executorService.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt escalates to shutdownNow, and the loop keeps
                        // waiting, so the method returns only after termination.
                        if (!interrupted) {
                            executorService.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // Restores the interrupt status that the catch swallowed.
                    Thread.currentThread().interrupt();
                }
            }

    }

}
