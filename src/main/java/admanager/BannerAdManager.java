package admanager;

import android.content.Context;

import s5.h_2;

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
    public h_2 createBanner(Context context, boolean collapsible) {
        return new h_2(context);
    }
}
