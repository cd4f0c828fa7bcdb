// Stand-in for merged continuations of the remote-config SDK, told apart by id. 7: the defaults are stored;
// 8: the fetch has ended. Both end in a task with no result.
package listeners;

import taskutil.TaskHelper;

import tasks.TaskImpl;

public final class ResultListener implements TaskImpl.SuccessContinuation {
    public final int id;

    public ResultListener(int id) {
        this.id = id;
    }

    @Override
    public TaskImpl then(Object result) {
        return TaskHelper.completedTask(null);
    }
}
