// Stand-in for the Mobile Ads SDK's initialization manager: initialize ends on the main thread, where the
// queued listeners (Runnables) run.
package mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;

import adsettings.AdsSettings;

public final class SettingManager {
    private static SettingManager instance;

    public final Object lock = new Object();
    public final Object syncLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    public SettingsService service;
    public final AdsSettings settings = new AdsSettings();

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /** Whether initialization has ended. */
    public boolean getStatus() {
        return initialized;
    }

    public void configure(Context context) throws RemoteException {
        if (service == null) {
            service = new SettingsService();
        }
    }

    public void applySettings(AdsSettings settings) throws RemoteException {
        service.settings = settings;
    }

    /**
     * Unlike the real Mobile Ads SDK, whose initialization sets up its mediation adapters and
     * services off the caller, this only posts the stored listener to the main thread.
     */
    public void initialize(Context context) {
        new Handler(Looper.getMainLooper()).post(service.listener);
    }

    /** Initialization has ended: the queued listeners run once. */
    void finish() {
        ArrayList<Runnable> done;
        synchronized (lock) {
            initializing = false;
            initialized = true;
            done = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : done) {
            listener.run();
        }
    }
}
