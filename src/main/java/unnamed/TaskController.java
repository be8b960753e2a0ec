/*
 * Declares calls to pause, resume, clear or replace a task and to query its state.
 */
package unnamed;

public interface TaskController {
    boolean isCancelled();

    void clear();

    boolean replaceWith(TaskController taskController);

    boolean isComplete();

    void resume();

    boolean isRunning();

    boolean isStopped();

    void pause();
}
