// Stand-in for flags of the Mobile Ads SDK that choose where its work runs; all off, so it runs on the calling thread.
package mobileads;

public final class ThreadFlags {
    public static final AdFlag INIT_ON_BACKGROUND_EXECUTOR = new AdFlag("init_on_background_executor", false);
    public static final AdFlag INIT_ON_BACKGROUND_THREAD = new AdFlag("init_on_background_thread", false);
    public static final AdFlag APP_OPEN_LOAD_ON_BACKGROUND = new AdFlag("app_open_load_on_background", false);
}
