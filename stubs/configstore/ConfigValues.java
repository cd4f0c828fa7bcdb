// Stand-in for the remote-config SDK's config container: the values (strings by key) and when they were fetched.
package configstore;

import org.json.JSONObject;

public final class ConfigValues {
    public final JSONObject configs;
    public final long fetchTime;

    public ConfigValues(JSONObject configs, long fetchTime) {
        this.configs = configs;
        this.fetchTime = fetchTime;
    }

    public static ConfigContainerBuilder newBuilder() {
        return new ConfigContainerBuilder();
    }

    /** The value under key, or null. */
    public String get(String key) {
        return configs.has(key) ? configs.optString(key) : null;
    }
}
