package billingsupport;

/** The billing lifecycle's companion: the lock under which the shared instance is created. */
public class BillingCompanion {
}
