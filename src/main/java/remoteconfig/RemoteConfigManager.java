package remoteconfig;

/** The screens' remote-config reader: the values that MyApplication stores in RemoteConfig. */
public final class RemoteConfigManager {
    private static RemoteConfigManager instance;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public long getLong(String key) {
        return RemoteConfig.getInstance().getLong(key);
    }
}
