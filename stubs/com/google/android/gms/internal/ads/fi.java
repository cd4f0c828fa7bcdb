// Stand-in for a flag of the Mobile Ads SDK: its value is the one loaded by ki.a, else its default.
package com.google.android.gms.internal.ads;

import mobileads.AdFlags;

public final class fi {
    public final String name;
    public final Object defaultValue;

    public fi(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object m() {
        Object value = AdFlags.INSTANCE.values.get(this);
        return value != null ? value : defaultValue;
    }
}
