package display;

import android.app.Activity;

import admanager.InterstitialAdManager;

/** Called by the splash once the ads SDK is up: gets the interstitial that the home screen shows on its start. */
public final class AdDisplayer {
    private static AdDisplayer instance;

    public static synchronized AdDisplayer getInstance() {
        if (instance == null) {
            instance = new AdDisplayer();
        }
        return instance;
    }

    public void showAd(Activity activity) {
        InterstitialAdManager.getInstance().load(activity.getApplicationContext());
    }
}
