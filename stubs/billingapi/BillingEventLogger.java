// Stand-in for Play Billing's internal event logger type.
package billingapi;

public interface BillingEventLogger {
}
