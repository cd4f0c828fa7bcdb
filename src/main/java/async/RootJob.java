package async;

import java.util.concurrent.Executor;

/** The root of a scope's work; plus() binds it to the executor that runs that work. */
public final class RootJob {
    public final Executor executor;

    /** A job under the given parent (null for none) runs where its parent runs. */
    public RootJob(RootJob parent) {
        this.executor = parent != null ? parent.executor : null;
    }

    private RootJob(Executor executor) {
        this.executor = executor;
    }

    public RootJob plus(Executor executor) {
        return new RootJob(executor);
    }
}
