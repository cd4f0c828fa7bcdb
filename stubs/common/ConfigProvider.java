// Stand-in for the consent SDK's ConsentInformation: once a request has been answered, consent is "not
// required" and ads may be requested.
package common;

import android.content.Context;

import loader.AdsLoader;

public final class ConfigProvider {
    private static ConfigProvider instance;

    public final Object lock = new Object();
    public boolean requested;
    public final AdsLoader loader = new AdsLoader();

    public static synchronized ConfigProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigProvider();
        }
        return instance;
    }

    public boolean canRequestAds() {
        return loader.answered;
    }
}
