// Stand-in for Play Billing's BillingResult: Play Billing is not served here.
package billingapi;

/** The outcome of a billing call: a response code (0 = OK) and a message for the log. */
public final class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
