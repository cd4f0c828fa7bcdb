// Stand-in for the Mobile Ads SDK's loaded flag values.
package mobileads;

import com.google.android.gms.internal.ads.fi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdFlags {
    public static final AdFlags INSTANCE = new AdFlags();

    public final Map<fi, Object> values = new ConcurrentHashMap<>();
}
