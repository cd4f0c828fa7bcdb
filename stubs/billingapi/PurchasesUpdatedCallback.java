// Stand-in for Play Billing's PurchasesUpdatedListener.
package billingapi;

import java.util.List;

public interface PurchasesUpdatedCallback {
    void onPurchasesUpdated(BillingResponse billingResult, List purchases);
}
