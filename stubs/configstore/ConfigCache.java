// Stand-in for the remote-config SDK's cache of one config container (defaults, fetched or active), kept in memory.
package configstore;

import taskutil.TaskHelper;

import tasks.TaskImpl;

public final class ConfigCache {
    public volatile ConfigValues container;

    public TaskImpl put(ConfigValues values) {
        container = values;
        return TaskHelper.completedTask(values);
    }

    public TaskImpl get() {
        return TaskHelper.completedTask(container);
    }

    /** The value under key, or null. */
    public String value(String key) {
        ConfigValues values = container;
        return values == null ? null : values.get(key);
    }
}
