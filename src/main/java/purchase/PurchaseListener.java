package purchase;

import billingjobs.PendingJob;

/** A screen that the billing lifecycle tells about products and purchases. */
public interface PurchaseListener extends PendingJob {
}
