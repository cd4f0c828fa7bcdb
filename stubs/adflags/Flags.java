// Stand-in for the Mobile Ads SDK's flag registry: reader.read(flag) gives a flag's current value.
package adflags;

import com.google.android.gms.internal.ads.fi;

public final class Flags {
    public static final Flags current = new Flags();

    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(fi flag) {
            return flag.m();
        }
    }
}
