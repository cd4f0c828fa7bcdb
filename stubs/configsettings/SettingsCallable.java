// Stand-in for the remote-config SDK's setConfigSettings task (id 1 of its merged callables): stores the settings.
package configsettings;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfig;

public final class SettingsCallable implements Callable<Object> {
    public final RemoteConfig remoteConfig;
    public final int id;
    public final ConfigSettings settings;

    public SettingsCallable(RemoteConfig remoteConfig, int id, ConfigSettings settings) {
        this.remoteConfig = remoteConfig;
        this.id = id;
        this.settings = settings;
    }

    @Override
    public Object call() {
        remoteConfig.fetchHandler.metadataClient.preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.fetchTimeoutInSeconds)
                .putLong("minimum_fetch_interval_in_seconds", settings.minimumFetchIntervalInSeconds)
                .commit();
        return null;
    }
}
