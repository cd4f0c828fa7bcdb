package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.AppPreferences;

/** The app's premium and network checks. */
public final class c_2 {
    private c_2() {
    }

    /** Whether the user is premium: no ads, a short splash. */
    public static boolean m(Context context) {
        return context.getSharedPreferences(AppPreferences.NAME, Context.MODE_PRIVATE)
                .getBoolean(AppPreferences.PREMIUM, false);
    }

    /** Whether a network is connected. */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }
}
