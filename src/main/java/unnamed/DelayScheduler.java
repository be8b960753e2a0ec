/*
 * Contract for scheduling a resume, given a time in milliseconds and a qh argument.
 */
package unnamed;

public interface DelayScheduler {
    void scheduleResume(final long timeMillis, final qh continuation);
}
