// Stand-in for the remote-config SDK's main-thread executor.
package executors;

import common.TaskExecutor;

public final class MainThreadExecutor extends TaskExecutor {
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();
}
