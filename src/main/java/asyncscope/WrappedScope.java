package asyncscope;

import async.AsyncScope;
import async.RootJob;

/** A scope that runs its work on its job's executor. */
public final class WrappedScope implements AsyncScope {
    public final RootJob job;

    public WrappedScope(RootJob job) {
        this.job = job;
    }

    @Override
    public void execute(Runnable work) {
        job.executor.execute(work);
    }
}
