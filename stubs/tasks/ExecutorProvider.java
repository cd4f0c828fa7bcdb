// Stand-in for the Play services tasks' executors (TaskExecutors).
package tasks;

import common.TaskExecutor;

public final class ExecutorProvider {
    public static final TaskExecutor mainExecutor = new TaskExecutor();
}
