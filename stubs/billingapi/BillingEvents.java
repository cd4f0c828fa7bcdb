// Stand-in for Play Billing's internal event factory.
package billingapi;

import com.google.android.gms.internal.play_billing.p2_2;

public final class BillingEvents {
    private BillingEvents() {
    }

    /** An event of the given type (12: the connection is being closed). */
    public static p2_2 create(int type) {
        return new p2_2(type);
    }
}
