/*
 * Runs the splash screen. onCreate asks a remote endpoint for the ads list, sets the splash delay,
 * prepares the shared ads manager and queues a consent information request on the loader's
 * executor. When consent already allows ads, it calls initAds. initAds starts Mobile Ads
 * initialization only once, using an atomic flag and the setting manager's lock-guarded state, and
 * later calls only fetch the app open ad and show an ad. openHome reads a startup option from
 * remote config, opens the home screen and finishes the splash.
 */
package poster.maker.designer.scopic;

import activity.BaseActivity;

import adsettings.AdsSettings;

import admanager.AdsManager;

import adutil.AdExecutors;
import adutil.AdLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import api.AdsService;

import apicallback.AdsResultListener;

import cache.CacheStore;

import callback.InitCallback;

import com.bumptech.glide.c_2;

import common.AppPreferences;
import common.ConfigProvider;
import common.ContextHolder;

import consent.ConsentInfoCallback;
import consent.DebugSettings;

import retrofit2.converter.gson.GsonConverterFactory;

import devicecheck.EmulatorCheck;

import display.AdDisplayer;

import id.InitListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import loader.AdsLoader;

import mobileads.AdFlag;
import mobileads.AdFlagLoader;
import mobileads.AdFlags;
import mobileads.AdapterSettings;
import mobileads.InitRunnable;
import mobileads.ListenerWrapper;
import mobileads.SettingManager;
import mobileads.ThreadFlags;

import retrofit2.Retrofit;

import remoteconfig.RemoteConfig;

import request.RequestParams;

import worker.InitTask;

@SuppressLint({"CustomSplashScreen", "CheckResult"})
@SuppressWarnings("deprecation")
public class SplashActivity extends BaseActivity {

    // Default splash delay, which onCreate cuts to 2000 when fastStartup is true.
    public long delayMillis = 4000;
    public boolean fastStartup = false;

    public AdsManager initManager;

    @Override
    public final void onStart() {
        super.onStart();

    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ((TextView) findViewById(R.id.vsName)).setText("Version: 3.1.74");

        CacheStore.items.clear();

        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.baseUrl(adsUrl);
        apiBuilder.addConverterFactory(GsonConverterFactory.create());
        AdsService adsService = apiBuilder.build().create(AdsService.class);
        // The request is asynchronous: its result goes to the listener and onCreate continues
        // without waiting.
        adsService.fetchAds().enqueue(new AdsResultListener(this, 1));

        if (AppPreferences.instance == null) {
            AppPreferences.instance = new AppPreferences(this);
        }
        // Reassigned on every splash creation, while the AppPreferences instance is created only
        // once.
        AppPreferences.sharedPreferences = getSharedPreferences("Setting", MODE_PRIVATE);
        fastStartup = c_2.m(this);
        // So the 4000 ms default becomes 2000 ms when c_2.m returns true.
        if(fastStartup)delayMillis = 2000;

        Context context = getApplicationContext();
        if (AdsManager.instance == null) {
            AdsManager.instance = new AdsManager(context);
        }
        initManager = AdsManager.instance;

        InitCallback initCallback = new InitCallback(18, this);

        // Build the consent request and run it on the loader's executor
        ArrayList testDeviceIds = new ArrayList<>();
        // testDeviceIds is empty here, so only the emulator check can mark this as a test device.
        boolean isTestDevice = EmulatorCheck.isEmulator() || testDeviceIds.contains(ContextHolder.getDeviceHash(context));
        DebugSettings debugSettings = new DebugSettings(0);
        debugSettings.testDevice = isTestDevice;
        debugSettings.geography = 0;
        RequestParams requestParams = new RequestParams();
        requestParams.underAgeOfConsent = false;
        requestParams.appId = null;
        requestParams.debugSettings = debugSettings;
        ConfigProvider configProvider = initManager.consentInfo;
        ConsentInfoCallback successCallback = new ConsentInfoCallback(this, 8, initCallback);
        InitCallback failureCallback = new InitCallback(19, initCallback);
        // requested is set under the provider's lock before the task is queued, so any code that
        // reads it under that lock sees the request as made.
        synchronized (configProvider.lock) {
            configProvider.requested = true;
        }
        AdsLoader loader = configProvider.loader;
        InitTask initTask = new InitTask(loader, this, requestParams, successCallback, failureCallback, 3);
        // Success goes to successCallback and failure to failureCallback, and both wrap
        // initCallback.
        loader.executor.execute(initTask);

        // If consent already allows ads at this point, initialization starts now rather than
        // waiting for the request queued above.
        if (initManager.consentInfo.canRequestAds()) {
            initAds();
        }
    }

    public final void initAds(){

        // getAndSet lets only the first call begin initialization, and every later call sees true
        // and takes this path.
        if (initStarted.getAndSet(true)) {
            // already started: load the app open ad and show the ad
            ((MyApplication) getApplication()).appOpenManager.fetchAd(getApplicationContext());
            AdDisplayer.getInstance().showAd(this);
            return;
        }

        // not started yet: initialize the Mobile Ads SDK
        InitListener initListener = new InitListener(this);

        SettingManager settingManager = SettingManager.getInstance();
        synchronized (settingManager.lock) {
            // Another initialization is already running, so this listener joins the waiting list
            // and the call returns.
            if (settingManager.initializing) {
                settingManager.listeners.add(initListener);
                return;
            }
            // The SDK is already initialized, so setup is skipped and the code goes straight to
            // fetching and showing, as the repeated-call path does.
            if (settingManager.initialized) {
                settingManager.getStatus();
                ((MyApplication) getApplication()).appOpenManager.fetchAd(getApplicationContext());
                AdDisplayer.getInstance().showAd(this);
                return;
            }
            // Setting initializing inside the lock means a concurrent caller sees it and queues
            // its listener instead of starting a second setup.
            settingManager.initializing = true;
            settingManager.listeners.add(initListener);
        }
        // A separate lock serializes the setup steps after the state lock has been released.
        synchronized (settingManager.syncLock) {
            try {
                settingManager.configure(this);
                settingManager.service.setListener(new ListenerWrapper(settingManager));
                settingManager.service.setAdSettings(new AdapterSettings());
                AdsSettings adsSettings = settingManager.settings;
                // Settings are applied only when at least one of the two tags differs from -1.
                if (adsSettings.childDirectedTag != -1 || adsSettings.underAgeTag != -1) {
                    settingManager.applySettings(adsSettings);
                }
            } catch (RemoteException e) {
                // A RemoteException is only logged, and the flag loading and initialization below
                // still run.
                AdLog.error("MobileAdsSettingManager initialization failed", e);
            }
            // Loads the flags that the thread choice below reads.
            AdFlagLoader.load(this);
            AdFlag flag = AdFlagLoader.INIT_OFF_MAIN_THREAD;
            // Both off-main-thread branches also need INIT_OFF_MAIN_THREAD. The background
            // executor is tried first, then the dedicated thread, and otherwise initialization
            // runs on the calling thread.
            if ((Boolean) ThreadFlags.INIT_ON_BACKGROUND_EXECUTOR.get() && (Boolean) AdFlags.INSTANCE.values.get(flag)) {
                AdLog.info("Initializing on bg thread");
                AdExecutors.background.execute(new InitRunnable(settingManager, this, 0));
            } else if ((Boolean) ThreadFlags.INIT_ON_BACKGROUND_THREAD.get() && (Boolean) AdFlags.INSTANCE.values.get(flag)) {
                AdExecutors.backgroundThread.execute(new InitRunnable(settingManager, this, 1));
            } else {
                AdLog.info("Initializing on calling thread");
                settingManager.initialize(this);
            }
        }
    }

    public long timeoutMillis = 3000;
    public final AtomicBoolean initStarted = new AtomicBoolean(false);

    public final String startupOptionKey = "s_p_o_s";

    public final String adsUrl = "https://ads.example/api/ads/v1/GetAllActiveForMoreApps/";

    // Stays 1 until openHome replaces it with the remote value.
    public long startupOption = 1;

    public final void openHome() {
        // The remote value is read and logged before navigation.
        startupOption = RemoteConfig.getInstance().getLong(startupOptionKey);

        Log.d("SplashDebug", "Startup option " + startupOption);


        startActivity(new Intent(SplashActivity.this, HomeActivity2.class));
        // Finishing removes the splash from the back stack, so Back from the home screen does not
        // return to it.
        finish();
    }

}
