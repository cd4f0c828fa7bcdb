package cache;

import java.util.ArrayList;
import java.util.List;

import norbelia.sticker.stickerview.models.MoreApps;

/**
 * The "more apps" list the splash requests; cleared before each request.
 */
public final class CacheStore {

    public static final List<MoreApps> items = new ArrayList<>();

    private CacheStore() {
    }
}
