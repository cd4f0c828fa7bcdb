// Stand-in for Play Billing's internal event recorder: events go to the log.
package billinglog;

import com.google.android.gms.internal.play_billing.p2_2;
import com.google.android.gms.internal.play_billing.r_2;

import billingapi.BillingEventLogger;

public final class BillingEventRecorder implements BillingEventLogger {
    public void record(p2_2 event) {
        r_2.d("BillingClient", "Billing event " + event.type);
    }
}
