package billingjobs;

import com.android.billingclient.api.Purchase;

import java.util.List;

import poster.maker.designer.scopic.billing.BillingClientLifecycle;

/** Told on the main thread when the billing lifecycle has processed product details or purchases. */
public interface PendingJob {
    /** The details are published in the lifecycle's LiveData. */
    default void onProductDetailsProcessed(BillingClientLifecycle billing) {
    }

    /** The verified and the pending purchases. */
    default void onPurchasesProcessed(List<Purchase> purchases) {
    }
}
