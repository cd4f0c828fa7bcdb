// Stand-in for the Play services tasks' completion-listener entry: tells its listener on its executor.
package tasks;

import java.util.concurrent.Executor;

public final class CompletionListener {
    /** Told when a task has ended. */
    public interface OnComplete {
        void onComplete(TaskImpl task);
    }

    public final Executor executor;
    public final OnComplete listener;

    public CompletionListener(Executor executor, OnComplete listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void onComplete(TaskImpl task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
