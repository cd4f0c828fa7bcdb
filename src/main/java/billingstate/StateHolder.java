package billingstate;

import billingsupport.BillingCompanion;

/** The companion that BillingClientLifecycle holds as stateHolder. */
public final class StateHolder extends BillingCompanion {
}
