// Stand-in for flags of the Mobile Ads SDK that choose where its work runs; all off, so it runs on the calling thread.
package com.google.android.gms.internal.ads;

public final class lj {
    public static final fi a = new fi("init_on_background_executor", false);
    public static final fi b = new fi("init_on_background_thread", false);
    public static final fi d = new fi("app_open_load_on_background", false);
}
