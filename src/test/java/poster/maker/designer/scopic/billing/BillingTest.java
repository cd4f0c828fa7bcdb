/*
 * Robolectric tests of BillingClientLifecycle against the stub PlayBillingClient. Setup swaps
 * pendingJob for a recorder, drives ON_CREATE through a LifecycleRegistry and lets the work
 * settle. The tests then check the product details loaded on create, how a bought and a pending
 * purchase are handed on, that a repeated list is handed on only once, and that ON_DESTROY closes
 * the client. settle() first waits for an empty background task, then runs whatever the main
 * looper holds, so results posted back from background work are in place before the asserts.
 */
package poster.maker.designer.scopic.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import async.AsyncDispatchers;
import billingapi.PlayBillingClient;
import billingapi.ProductInfo;
import billingjobs.PendingJob;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String PREFIX = "poster.maker.designer.scopic.";
    private final Context context = RuntimeEnvironment.getApplication();
    private final BillingClientLifecycle billing = new BillingClientLifecycle(context);
    private final List<List<Purchase>> handedOn = new ArrayList<>();
    private LifecycleRegistry lifecycle;

    @Before
    public void create() throws Exception {
        // Set before ON_CREATE, so that every list of purchases that processing hands on lands in
        // handedOn rather than in the real job.
        billing.pendingJob = new PendingJob() {
            @Override
            public void onPurchasesProcessed(List<Purchase> purchases) {
                handedOn.add(purchases);
            }
        };
        // The lambda reads the field only when called, so the registry serves as its own owner
        // once the assignment has run.
        lifecycle = new LifecycleRegistry(() -> lifecycle);
        lifecycle.addObserver(billing);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        settle();
    }

    private static void settle() throws Exception {
        // Blocks until an empty task on the background dispatcher has run, then runs the tasks
        // queued on the main looper.
        AsyncDispatchers.background.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    private static Purchase purchase(String product, int state) throws Exception {
        // Builds an unacknowledged purchase whose product id carries the app prefix and whose
        // token is "token-" plus the product. The state is used as given; the tests pass 0 for the
        // bought purchase and 4 for the pending one.
        return new Purchase("{\"productId\":\"" + PREFIX + product + "\",\"purchaseToken\":\"token-" + product
                + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "c2lnbmF0dXJl");
    }

    @Test
    public void onCreateLoadsBothProductsAndEndsUnpaid() {
        // The ids must match these strings exactly, spelling included.
        assertEquals(PREFIX + "remove_ads", ((ProductInfo) billing.removeAdsPurchase.getValue()).productId);
        assertEquals(PREFIX + "buy_all_feartures", ((ProductInfo) billing.buyAllPurchase.getValue()).productId);
        assertEquals(Collections.emptyList(), billing.purchases);
        assertFalse(com.bumptech.glide.c_2.m(context));
    }

    @Test
    public void signedPurchaseIsRefusedAndPendingOneHandedOnUnacknowledged() throws Exception {
        Purchase bought = purchase("remove_ads", 0);
        Purchase pending = purchase("buy_all_feartures", 4);
        handedOn.clear();
        // The stub adds each purchase to its owned list and reports it at once as a purchase
        // update.
        billing.billingClient.addPurchase(bought);
        billing.billingClient.addPurchase(pending);
        settle();

        // One list is handed on per update, in order: an empty one for the bought purchase and one
        // holding the pending purchase. Neither is acknowledged.
        assertEquals(List.of(List.of(), List.of(pending)), handedOn);
        assertFalse(bought.c.getBoolean("acknowledged"));
        assertFalse(pending.c.getBoolean("acknowledged"));
        assertFalse(com.bumptech.glide.c_2.m(context));
    }

    @Test
    public void sameListTwiceIsProcessedOnce() throws Exception {
        Purchase pending = purchase("remove_ads", 4);
        handedOn.clear();
        billing.processPurchases(Collections.singletonList(pending));
        // A separate ArrayList with the same purchase, equal in contents but not the same object,
        // is still handed on only once.
        billing.processPurchases(new ArrayList<>(Collections.singletonList(pending)));
        settle();

        assertEquals(1, handedOn.size());
    }

    @Test
    public void onDestroyClosesReadyClient() {
        // Captured before ON_DESTROY so that the same client can be checked afterwards: it is no
        // longer ready and its connection is marked disconnected.
        PlayBillingClient client = billing.billingClient;
        assertTrue(client.isReady());
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);

        assertFalse(client.isReady());
        assertTrue(client.serviceConnection.disconnected);
    }
}
