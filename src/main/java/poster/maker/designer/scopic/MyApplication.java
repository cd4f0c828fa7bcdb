/*
 * Sets up process-wide state when the app starts. The constructor binds the single shared billing
 * lifecycle. onCreate configures remote config, loads its defaults from an XML resource into a
 * JSON container and stores them, then starts a fetch-then-activate task chain. That chain moves
 * from the fetch handler's executor to the main thread and then to the remote config executor, and
 * ends with a completion listener that gets the start timestamp. Last, onCreate registers the
 * app-open ad manager for activity callbacks and puts the application context into two static
 * holders.
 */
package poster.maker.designer.scopic;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import billingsupport.BillingCompanion;

import common.ContextHolder;
import common.TaskExecutor;
import common.WeakContextHolder;

import configsettings.ConfigSettings;
import configsettings.SettingsCallable;

import configstore.ConfigContainerBuilder;
import configstore.ConfigValues;
import configstore.FetchHandler;
import configstore.MetadataClient;

import executors.MainThreadExecutor;

import fetch.FetchRunnable;

import id.TimestampListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import listeners.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import poster.maker.designer.scopic.ads.AppOpenManager;
import poster.maker.designer.scopic.billing.BillingClientLifecycle;

import remoteconfig.ActivateListener;
import remoteconfig.RemoteConfig;

import taskutil.TaskHelper;

import tasks.CompletionListener;
import tasks.ExecutorProvider;
import tasks.TaskImpl;

public class MyApplication extends Application {

    /**
     * Final, so it is set only in the constructor, and afterwards it holds the same object as the
     * static BillingClientLifecycle.INSTANCE.
     */
    public final BillingClientLifecycle billingClientLifecycle;
    public AppOpenManager appOpenManager;

    public MyApplication(){

        // Lazily create the shared billing lifecycle instance
        BillingCompanion companion = BillingClientLifecycle.stateHolder;
        // Double-checked creation: the unlocked read skips the lock when an instance already
        // exists, and the second read inside the lock keeps two threads from each creating one,
        // with the companion object used as the lock.
        BillingClientLifecycle lifecycle = BillingClientLifecycle.INSTANCE;
        if (lifecycle == null) {
            synchronized (companion) {
                lifecycle = BillingClientLifecycle.INSTANCE;
                if (lifecycle == null) {
                    lifecycle = new BillingClientLifecycle(this);
                    BillingClientLifecycle.INSTANCE = lifecycle;
                }
            }
        }
        billingClientLifecycle = lifecycle;

    }

    @Override
    public final void onCreate() {
        // Executor for the success steps that run on the main thread, both in the defaults store
        // and in the fetch chain.
        MainThreadExecutor mainThreadExecutor = MainThreadExecutor.INSTANCE;

        super.onCreate();

        // Initialize RemoteConfig
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        int[] backoffDurations = FetchHandler.BACKOFF_DURATIONS;

        ConfigSettings configSettings = new ConfigSettings();
        // A fetch gives up after 60 seconds.
        configSettings.fetchTimeoutInSeconds = 60L;
        configSettings.minimumFetchIntervalInSeconds = 60L * 60; // = 1 hour

        // The settings are applied asynchronously on the remote config executor, and nothing here
        // waits for the returned task before the fetch below is queued.
        TaskHelper.callAsync(new SettingsCallable(remoteConfig, 1, configSettings), remoteConfig.executor);

        // Read the default values from the init_value XML
        Context context = remoteConfig.context;
        // Collects one key-to-value string pair for each complete entry element, and is later
        // handed whole to JSONObject.
        HashMap hashMap = new HashMap();
        try {
            Resources resources = context.getResources();
            // With no resources the map stays empty, and empty defaults are still stored below.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                XmlPullParser xml = resources.getXml(R.xml.init_value);
                int eventType = xml.getEventType();
                // Per-entry state: key and value gather text, and tagName tracks the tag that is
                // open, so each text event goes to the right field.
                String value = null;
                String key = null;
                String tagName = null;
                // The loop reads to the end of the document.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.getName();
                    } else if (eventType != XmlPullParser.END_TAG) {
                        if (eventType == XmlPullParser.TEXT && tagName != null) {
                            // 65535 means no match. The index becomes 0 or 1 only when both the
                            // hash and the equals check agree, so the hash only narrows the
                            // candidates.
                            char tagIndex = 65535;
                            int hashCode = tagName.hashCode();
                            if (hashCode != 106079) {
                                if (hashCode == 111972721 && tagName.equals("value")) {
                                    tagIndex = 1;
                                }
                            } else if (tagName.equals("key")) {
                                tagIndex = 0;
                            }
                            if (tagIndex == 0) {
                                key = xml.getText();
                            } else if (tagIndex != 1) {
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                // Later text inside the same entry overwrites an earlier value,
                                // and the same holds for key.
                                value = xml.getText();
                            }
                        }
                    } else if (xml.getName().equals("entry")) {
                        // An entry that closes without both parts is dropped with a warning, so
                        // entry with only a key adds nothing. A later entry with the same key
                        // replaces the earlier value.
                        if (key != null && value != null) {
                            hashMap.put(key, value);
                        } else {
                            Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                        }
                        // Resetting after each entry keeps a key or value from leaking into the
                        // next entry.
                        value = null;
                        key = null;
                        tagName = null;
                    } else {
                        // Closing any other tag clears tagName, so whitespace text between
                        // elements is not assigned to the tag that just closed.
                        tagName = null;
                    }
                    eventType = xml.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error stops the reading but keeps the entries already collected, and they
            // are still stored below.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }
        try {
            ConfigContainerBuilder containerBuilder = ConfigValues.newBuilder();
            containerBuilder.configs = new JSONObject(hashMap);
            // The store task is not awaited, and its success step runs on the main thread.
            remoteConfig.configStorage.put(containerBuilder.build()).onSuccessTask(mainThreadExecutor, new ResultListener(7));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            // The completed task is discarded, so on this path no defaults are stored and onCreate
            // goes on to the fetch.
            TaskHelper.completedTask(null);
        }
        // start fetching
        long currentTimeMillis = System.currentTimeMillis();
        FetchHandler configFetchHandler = remoteConfig.fetchHandler;
        MetadataClient configMetadataClient = configFetchHandler.metadataClient;
        long defaultFetchInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
        // Uses the saved minimum interval, or the handler's default when none has been saved.
        long minimumFetchInterval = configMetadataClient.preferences.getLong("minimum_fetch_interval_in_seconds", defaultFetchInterval);
        HashMap headers = new HashMap(configFetchHandler.customHeaders);
        // Adds the header to a copy, so the handler's own customHeaders map is left unchanged.
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The fetch waits for the current fetched configs to load. Each onSuccessTask step that
        // follows, the main-thread step and then activation, runs only if the step before it
        // succeeded.
        TaskImpl fetchTask = configFetchHandler.fetchedConfigs.get().continueWithTask(configFetchHandler.executor, new FetchRunnable(configFetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(mainThreadExecutor, new ResultListener(8)).onSuccessTask(remoteConfig.executor, new ActivateListener(remoteConfig));

        // Holds the time taken before the fetch was queued, along with the remote config it
        // reports on.
        TimestampListener timestampListener = new TimestampListener(currentTimeMillis, remoteConfig);
        TaskExecutor taskExecutor = ExecutorProvider.mainExecutor;
        CompletionListener completionListener = new CompletionListener(taskExecutor, timestampListener);
        // The listener goes straight into the task's list, and the list is flushed right after, so
        // the listener is dispatched on the main executor.
        fetchTask.listeners.add(completionListener);
        fetchTask.flushListeners();

        appOpenManager = new AppOpenManager();
        // Registering on the application lets the manager receive lifecycle events from every
        // activity in the process.
        registerActivityLifecycleCallbacks(appOpenManager);

        if (WeakContextHolder.instance == null) {
            WeakContextHolder.instance = new WeakContextHolder(4);
        }
        WeakContextHolder instance = WeakContextHolder.instance;
        Context applicationContext = getApplicationContext();
        // Each call resets state to 0 and replaces the weak reference with one to the current
        // application context.
        instance.state = 0;
        instance.contextReference = new WeakReference<>(applicationContext);

        // ContextHolder keeps the first context it is given, and this code never overwrites it.
        if (ContextHolder.context == null) {
            ContextHolder.context = applicationContext;
        }

    }

}
