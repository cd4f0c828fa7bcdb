package billingjobs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;

import java.util.List;

import common.AppPreferences;
import poster.maker.designer.scopic.billing.BillingClientLifecycle;

/**
 * Sets the premium flag when a verified (not pending) purchase is of the product that removes ads
 * or of the one that unlocks all features, then hands the purchases to the pending job on the main thread.
 */
public final class PurchasesProcessor implements Runnable {
    private final BillingClientLifecycle billing;
    private final List<Purchase> purchases;

    public PurchasesProcessor(BillingClientLifecycle billing, List<Purchase> purchases, Object continuation) {
        this.billing = billing;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        for (Purchase purchase : purchases) {
            if (purchase.c.optInt("purchaseState", 1) != 4 && unlocksPremium(purchase)) {
                billing.context.getSharedPreferences(AppPreferences.NAME, Context.MODE_PRIVATE)
                        .edit().putBoolean(AppPreferences.PREMIUM, true).apply();
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            PendingJob job = billing.pendingJob;
            if (job != null) {
                job.onPurchasesProcessed(purchases);
            }
        });
    }

    private static boolean unlocksPremium(Purchase purchase) {
        JSONArray ids = purchase.c.optJSONArray("productIds");
        int count = ids != null ? ids.length() : 1;
        for (int i = 0; i < count; i++) {
            String id = ids != null ? ids.optString(i) : purchase.c.optString("productId");
            if (id.equals("poster.maker.designer.scopic.remove_ads")
                    || id.equals("poster.maker.designer.scopic.buy_all_feartures")) {
                return true;
            }
        }
        return false;
    }
}
