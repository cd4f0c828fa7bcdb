// Stand-in for Play Billing's internal log event.
package com.google.android.gms.internal.play_billing;

public final class p2_2 {
    public final int type;

    public p2_2(int type) {
        this.type = type;
    }
}
