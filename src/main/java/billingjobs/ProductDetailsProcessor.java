package billingjobs;

import android.os.Handler;
import android.os.Looper;

import poster.maker.designer.scopic.billing.BillingClientLifecycle;

/** Tells the pending job, on the main thread, that the product details are published. */
public final class ProductDetailsProcessor implements Runnable {
    private final BillingClientLifecycle billing;

    public ProductDetailsProcessor(BillingClientLifecycle billing, Object continuation) {
        this.billing = billing;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PendingJob job = billing.pendingJob;
            if (job != null) {
                job.onProductDetailsProcessed(billing);
            }
        });
    }
}
