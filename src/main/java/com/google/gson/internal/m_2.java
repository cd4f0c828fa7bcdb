package com.google.gson.internal;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's small shared helpers: dp to pixels, and one-item and array lists.
 */
public final class m_2 {

    private m_2() {
    }

    /** Pixels of the given dp on this device's screen. */
    public static int g(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A list holding the one item. */
    public static <T> List<T> n(T item) {
        return Collections.singletonList(item);
    }

    /** A list of the items, in their order. */
    public static <T> List<T> o(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
