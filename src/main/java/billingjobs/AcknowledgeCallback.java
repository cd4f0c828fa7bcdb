/*
 * Handles the billing client's answer to acknowledging one purchase by logging its response code,
 * debug message and the purchase itself, and does nothing more.
 */
package billingjobs;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import billingapi.BillingResponse;

/** Logs how the acknowledgement of a purchase went. */
public final class AcknowledgeCallback {
    private final Purchase purchase;

    public AcknowledgeCallback(Purchase purchase) {
        this.purchase = purchase;
    }

    public void onAcknowledgePurchaseResponse(BillingResponse result) {
        Log.d("BillingLifecycle", "acknowledgePurchase: " + result.responseCode + " " + result.debugMessage + " " + purchase);
    }
}
