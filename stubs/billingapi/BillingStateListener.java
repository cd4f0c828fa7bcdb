// Stand-in for Play Billing's BillingClientStateListener.
package billingapi;

public interface BillingStateListener {
    void onBillingSetupFinished(BillingResponse billingResult);

    void onBillingServiceDisconnected();
}
