// Stand-in for the Play services Task: a result or an exception arrives once; continuations and listeners follow.
package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl {
    /** Runs after a task ends, given the task; gives the next task. */
    public interface Continuation {
        TaskImpl then(TaskImpl task) throws Exception;
    }

    /** Runs after a task succeeds, given its result; gives the next task. */
    public interface SuccessContinuation {
        TaskImpl then(Object result) throws Exception;
    }

    private final Object lock = new Object();
    private boolean complete;
    public Object result;
    public Exception exception;
    public final List<CompletionListener> listeners = new ArrayList<>();

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            result = value;
            complete = true;
        }
        flushListeners();
    }

    public void setException(Exception error) {
        synchronized (lock) {
            exception = error;
            complete = true;
        }
        flushListeners();
    }

    /** Tells the listeners added so far, once the task has ended. */
    public void flushListeners() {
        List<CompletionListener> ended;
        synchronized (lock) {
            if (!complete) {
                return;
            }
            ended = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (CompletionListener listener : ended) {
            listener.onComplete(this);
        }
    }

    public TaskImpl continueWithTask(Executor executor, Continuation continuation) {
        TaskImpl next = new TaskImpl();
        synchronized (lock) {
            listeners.add(new CompletionListener(executor, task -> {
                try {
                    next.follow(continuation.then(task));
                } catch (Exception e) {
                    next.setException(e);
                }
            }));
        }
        flushListeners();
        return next;
    }

    public TaskImpl onSuccessTask(Executor executor, SuccessContinuation continuation) {
        return continueWithTask(executor, task -> {
            if (task.exception != null) {
                throw task.exception;
            }
            return continuation.then(task.result);
        });
    }

    /** Ends as the given task ends. */
    private void follow(TaskImpl task) {
        synchronized (task.lock) {
            task.listeners.add(new CompletionListener(Runnable::run, ended -> {
                if (ended.exception != null) {
                    setException(ended.exception);
                } else {
                    setResult(ended.result);
                }
            }));
        }
        task.flushListeners();
    }
}
