// Stand-in for Play Billing's AcknowledgePurchaseParams(.Builder).
package ackparams;

public final class AcknowledgeParamsBuilder {
    public String purchaseToken;

    public AcknowledgeParamsBuilder(Object marker) {
    }
}
