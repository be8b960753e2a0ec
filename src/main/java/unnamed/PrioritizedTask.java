/*
 * Orders FutureTasks so that high-priority tasks come first and, within the same priority, tasks
 * come in creation order. The order uses an index drawn from a counter shared through
 * TaskScheduler. Failures are logged through the scheduler host's logger before the future stores
 * them.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask extends FutureTask implements Comparable {
    public final long index;
    public final boolean highPriority;
    public final String errorMessage;

    public final TaskScheduler scheduler;

    public PrioritizedTask(TaskScheduler taskScheduler, Callable callable, boolean highPriority, String errorMessage) {
        super(callable);
        this.scheduler = taskScheduler;
        Preconditions3.checkNotNull("Task exception on worker thread");
        // getAndIncrement gives each task a distinct, increasing index until the counter reaches
        // Long.MAX_VALUE. After that the counter wraps to negative values, and newer tasks would
        // sort first.
        this.index = TaskScheduler.taskIndexCounter().getAndIncrement();
        this.errorMessage = "Task exception on worker thread";
        this.highPriority = highPriority;
        if (this.index == Long.MAX_VALUE) {
            taskScheduler.host.getLogger().error().log("Tasks index overflow");
        }
    }

    @Override
    public final int compareTo(Object other) {
        PrioritizedTask prioritizedTask = (PrioritizedTask) other;
        if (this.highPriority != prioritizedTask.highPriority) {
            return this.highPriority ? -1 : 1;
        } else {
            long thisIndex = this.index;
            long otherIndex = prioritizedTask.index;
            if (thisIndex < otherIndex) {
                return -1;
            }
            if (thisIndex > otherIndex) {
                return 1;
            }
            scheduler.host.getLogger().warning().logWithValue("Two tasks share the same index. index", Long.valueOf(this.index));
            return 0;
        }
    }

    @Override
    public final void setException(Throwable throwable) {
        this.scheduler.host.getLogger().error().logWithValue(this.errorMessage, throwable);
        super.setException(throwable);
    }

    public PrioritizedTask(TaskScheduler taskScheduler, Runnable runnable, boolean highPriority, String errorMessage) {
        // Runnable form: the future's result is null.
        super(runnable, null);
        this.scheduler = taskScheduler;
        Preconditions3.checkNotNull(errorMessage);
        this.index = TaskScheduler.taskIndexCounter().getAndIncrement();
        this.errorMessage = errorMessage;
        this.highPriority = highPriority;
        if (this.index == Long.MAX_VALUE) {
            taskScheduler.host.getLogger().error().log("Tasks index overflow");
        }
    }
}
