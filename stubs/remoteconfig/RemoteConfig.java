// Stand-in for Firebase Remote Config: one instance per application; the defaults stored by the app, the
// fetched values once activated, and getLong reading the active value, else the default, else 0.
package remoteconfig;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import configstore.ConfigCache;
import configstore.ConfigValues;
import configstore.FetchHandler;

import taskutil.TaskHelper;

import tasks.TaskImpl;

public final class RemoteConfig {
    private static final Executor background = Executors.newSingleThreadExecutor();
    private static RemoteConfig instance;

    public final Context context;
    public final Executor executor = background;
    /** The defaults. */
    public final ConfigCache configStorage = new ConfigCache();
    public final ConfigCache activeConfigs = new ConfigCache();
    public final FetchHandler fetchHandler;

    private RemoteConfig(Context context) {
        this.context = context;
        fetchHandler = new FetchHandler(context, background);
    }

    /** The instance of the running application (the one the framework started, as the real SDK learns it). */
    public static synchronized RemoteConfig getInstance() {
        Context application = currentApplication();
        if (instance == null || instance.context != application) {
            instance = new RemoteConfig(application);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    /** Makes the fetched values active, if they are newer than the active ones; the task's result says whether. */
    public TaskImpl activate() {
        ConfigValues fetched = fetchHandler.fetchedConfigs.container;
        ConfigValues active = activeConfigs.container;
        if (fetched == null || (active != null && active.fetchTime >= fetched.fetchTime)) {
            return TaskHelper.completedTask(false);
        }
        activeConfigs.put(fetched);
        return TaskHelper.completedTask(true);
    }

    public long getLong(String key) {
        String value = activeConfigs.value(key);
        if (value == null) {
            value = configStorage.value(key);
        }
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
