package admanager;

import android.content.Context;

import mobileads.AdView;

/** Makes the banner that the home and category screens put in their banner slot. */
public final class BannerAdManager {
    private static BannerAdManager instance;

    public static synchronized BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /** A new banner; collapsible asks for the collapsible form, which the plain banner view does not have. */
    public AdView createBanner(Context context, boolean collapsible) {
        return new AdView(context);
    }
}
