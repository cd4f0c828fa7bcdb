// Stand-in for the remote-config SDK's setConfigSettings task (id 1 of its merged callables): stores the settings.
package configsettings;

import androidx.emoji2.text.c0_2;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfig;

public final class SettingsCallable implements Callable<Object> {
    public final RemoteConfig remoteConfig;
    public final int id;
    public final c0_2 settings;

    public SettingsCallable(RemoteConfig remoteConfig, int id, c0_2 settings) {
        this.remoteConfig = remoteConfig;
        this.id = id;
        this.settings = settings;
    }

    @Override
    public Object call() {
        remoteConfig.fetchHandler.metadataClient.preferences.edit()
                .putLong("fetch_timeout_in_seconds", settings.a)
                .putLong("minimum_fetch_interval_in_seconds", settings.b)
                .commit();
        return null;
    }
}
