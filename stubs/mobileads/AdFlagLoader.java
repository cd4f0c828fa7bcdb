// Stand-in for the Mobile Ads SDK's flag loader: load(Context) loads the flags' values.
package mobileads;

import android.content.Context;

public final class AdFlagLoader {
    public static final AdFlag INIT_OFF_MAIN_THREAD = new AdFlag("init_off_main_thread", true);
    public static final AdFlag APP_OPEN_LOAD_OFF_MAIN_THREAD = new AdFlag("app_open_load_off_main_thread", true);

    /**
     * Ignores the context: each flag that has no value yet gets its default.
     */
    public static void load(Context context) {
        for (AdFlag flag : new AdFlag[] {INIT_OFF_MAIN_THREAD, APP_OPEN_LOAD_OFF_MAIN_THREAD, ThreadFlags.INIT_ON_BACKGROUND_EXECUTOR,
                ThreadFlags.INIT_ON_BACKGROUND_THREAD, ThreadFlags.APP_OPEN_LOAD_ON_BACKGROUND}) {
            AdFlags.INSTANCE.values.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
