package com.google.android.gms.internal.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context that MyApplication hands over at start.
 */
public final class gp0 {

    public static gp0 E;

    /** The kind of holder the caller made (MyApplication makes kind 4). */
    public final int kind;
    public int C;
    public WeakReference<Context> D;

    public gp0(int kind) {
        this.kind = kind;
    }
}
