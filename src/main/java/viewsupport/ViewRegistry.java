package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Values kept for views while they live.
 */
public final class ViewRegistry {

    public static final WeakHashMap<View, Object> registry = new WeakHashMap<>();

    private ViewRegistry() {
    }
}
