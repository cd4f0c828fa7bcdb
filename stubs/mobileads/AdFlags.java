// Stand-in for the Mobile Ads SDK's loaded flag values.
package mobileads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFlags {
    public static final AdFlags INSTANCE = new AdFlags();

    public final Map<AdFlag, Object> values = new ConcurrentHashMap<>();
}
