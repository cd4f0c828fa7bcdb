package com.google.android.gms.internal.measurement;

import android.Manifest;
import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * The permission checks of the home screens: each answers PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
public final class w0_2 {

    private w0_2() {
    }

    /** Write storage (API 23 to 29). */
    public static int a(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Read storage (API 23 to 32). */
    public static int q(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Camera (every API level). */
    public static int v(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
    }

    /** Media images (API 33 and up). */
    public static int A(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
    }
}
