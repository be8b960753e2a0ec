/*
 * QueuedTask whose queue-time check logs a fixed warning through the scheduler's service logger
 * each time checkQueueTime is called.
 */
package unnamed;

public final class LongQueuedTaskCheck extends QueuedTask {

  public final TaskScheduler scheduler;

  public LongQueuedTaskCheck(final TaskScheduler scheduler, final TaskContext context) {
    super(context);
    this.scheduler = scheduler;
  }

  @Override
  public final void checkQueueTime() {
    scheduler.service.getLogger().getWarningLog().log("Tasks have been queued for a long time");
  }
}
