package com.bumptech.glide;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Smallest version for the ad code until the billing issue's lands: premium m, network a. */
public final class c_2 {

    /** Whether the user is premium (ads removed): no purchase is known here. */
    public static boolean m(Context context) {
        return false;
    }

    /** Whether a network is available. */
    public static boolean a(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
