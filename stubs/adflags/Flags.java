// Stand-in for the Mobile Ads SDK's flag registry: reader.read(flag) gives a flag's current value.
package adflags;

import mobileads.AdFlag;

public final class Flags {
    public static final Flags current = new Flags();

    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(AdFlag flag) {
            return flag.get();
        }
    }
}
