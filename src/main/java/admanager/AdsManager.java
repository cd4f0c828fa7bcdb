package admanager;

import android.content.Context;

import common.ConfigProvider;

/** The splash's ads helper: holds the consent information that decides whether ads may be requested. */
public final class AdsManager {
    public static AdsManager instance;

    public final ConfigProvider consentInfo;

    public AdsManager(Context context) {
        consentInfo = ConfigProvider.getInstance(context);
    }
}
