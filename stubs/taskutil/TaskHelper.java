// Stand-in for the Play services Tasks helpers.
package taskutil;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.TaskImpl;

public final class TaskHelper {
    /** A task that ends with what the callable gives, run on the executor. */
    public static TaskImpl callAsync(Callable<?> callable, Executor executor) {
        TaskImpl task = new TaskImpl();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    public static TaskImpl completedTask(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }
}
