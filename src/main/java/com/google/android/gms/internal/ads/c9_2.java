package com.google.android.gms.internal.ads;

import android.util.Base64;

import api.RequestCallback;

import dispatch.DispatchCallback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The app's request to the content server: its callbacks, base url and result listener, and the
 * token and device id that the request carries.
 */
public class c9_2 {
    private static String guid;

    public RequestCallback g;
    public RequestCallback h;
    public RequestCallback i;
    public RequestCallback j;
    public RequestCallback k;
    public String a_3;
    public DispatchCallback d;

    /** The token of the given text: its UTF-8 bytes in Base64, as the server's protocol reads it. */
    public static String b(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** This device's id for the requests, made once. */
    public static synchronized String c() {
        if (guid == null) {
            guid = UUID.randomUUID().toString();
        }
        return guid;
    }
}
