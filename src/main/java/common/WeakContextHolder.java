package common;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Holds the application context that MyApplication hands over at start.
 */
public final class WeakContextHolder {

    public static WeakContextHolder instance;

    /** The kind of holder the caller made (MyApplication makes kind 4). */
    public final int kind;
    /** The holder's state; MyApplication starts it at 0. */
    public int state;
    public WeakReference<Context> contextReference;

    public WeakContextHolder(int kind) {
        this.kind = kind;
    }
}
