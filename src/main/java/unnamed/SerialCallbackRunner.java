/*
 * Runs a callback at most once, when nothing is pending, and then invokes and clears the
 * registered listeners. All state is guarded by lock, and the task Runnable calls drain. Because
 * finishAll sets finished, later drain calls skip the callback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

public final class SerialCallbackRunner {
    public final Executor executor;
    public final Action0 callback;
    public boolean finished;
    public final List<Action0> listeners;
    public final Object lock;
    public int pendingCount;
    public boolean scheduled;
    public final Runnable task;

    public SerialCallbackRunner(Executor executor, final Action0 callback) {
        this.executor = executor;
        this.callback = callback;
        this.lock = new Object();
        this.listeners = new ArrayList<>();
        this.task = new Runnable() {
            @Override
            public final void run() {
                SerialCallbackRunner.drain(SerialCallbackRunner.this);
            }
        };
    }

    public final void finishAll() {
        synchronized (this.lock) {
            // Set before the listeners run, so isFinished already reports true to any listener
            // that checks it.
            this.finished = true;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((Action0) it.next()).invoke();
            }
            this.listeners.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    public static void drain(SerialCallbackRunner runner) {
        synchronized (runner.lock) {
            // scheduled is cleared on every drain, whether or not the callback runs.
            runner.scheduled = false;
            // Run the callback only once, when nothing is pending any more
            if (runner.pendingCount == 0 && !runner.finished) {
                runner.callback.invoke();
                // finishAll takes the same lock again, which Java monitors allow from the thread
                // that already holds it.
                runner.finishAll();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final boolean isFinished() {
        boolean z;
        synchronized (this.lock) {
            z = this.finished;
        }
        return z;
    }
}
