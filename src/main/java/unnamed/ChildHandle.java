/*
 * Job node tying a child job to a parent continuation: when invoked, it resumes the parent with
 * the job from getJob, and it forwards child cancellation to that job's cancelChild.
 */
package unnamed;

public final class ChildHandle extends JobNode implements ChildJob {
    public final CancellableContinuation parent;

    public ChildHandle(CancellableContinuation parent) {
        this.parent = parent;
    }

    @Override
    public void invoke(Throwable throwable) {
        this.parent.resumeChild(this.getJob());
    }

    @Override
    public boolean childCancelled(Throwable cause) {
        return this.getJob().cancelChild(cause);
    }

    @Override
    public Job getParent() {
        return this.getJob();
    }
}
