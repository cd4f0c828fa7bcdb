// Stand-in for the Mobile Ads SDK's flag loader: a(Context) loads the flags' values.
package com.google.android.gms.internal.ads;

import android.content.Context;

import mobileads.AdFlags;

public final class ki {
    public static final fi ja = new fi("init_off_main_thread", true);
    public static final fi ka = new fi("app_open_load_off_main_thread", true);

    public static void a(Context context) {
        for (fi flag : new fi[] {ja, ka, lj.a, lj.b, lj.d}) {
            AdFlags.INSTANCE.values.putIfAbsent(flag, flag.defaultValue);
        }
    }
}
