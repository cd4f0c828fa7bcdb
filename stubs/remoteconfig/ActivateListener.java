// Stand-in for the remote-config SDK's activate step after a fetch.
package remoteconfig;

import tasks.TaskImpl;

public final class ActivateListener implements TaskImpl.SuccessContinuation {
    public final RemoteConfig remoteConfig;

    public ActivateListener(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public TaskImpl then(Object result) {
        return remoteConfig.activate();
    }
}
