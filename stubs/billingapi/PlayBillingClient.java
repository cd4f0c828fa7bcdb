// Stand-in for Play Billing's BillingClient: Play Billing is not served here. It connects at once,
// answers the details of the products it is asked for, and owns no purchase (unpaid) until a
// test's own call to addPurchase puts one in it.
package billingapi;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.s60;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import ackparams.AcknowledgeParamsBuilder;
import billingjobs.AcknowledgeCallback;
import billinglog.BillingEventRecorder;

public final class PlayBillingClient {
    /** Something registered for purchase broadcasts; the stand-in registers none. */
    public interface Receiver {
        void unregister();
    }

    public final BillingEventLogger eventLogger = new BillingEventRecorder();
    public Receiver receiver;
    public BillingServiceConnection serviceConnection;
    /** The bound billing service; none is bound here. */
    public Object service;
    public final Context appContext;
    /** The real client's request executor; the stand-in answers on the caller's thread. */
    public ExecutorService executor;
    /** 0 disconnected, 2 connected, 3 closed. */
    public int connectionState;

    private final PurchasesUpdatedCallback purchasesUpdated;
    private final List<Purchase> owned = new ArrayList<>();

    public PlayBillingClient(Context context, PurchasesUpdatedCallback purchasesUpdated) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesUpdated = purchasesUpdated;
    }

    public boolean isReady() {
        return connectionState == 2;
    }

    public void startConnection(BillingStateListener listener) {
        if (connectionState == 3) {
            listener.onBillingSetupFinished(new BillingResponse(-1, "Client was already closed and can't be reused."));
            return;
        }
        serviceConnection = new BillingServiceConnection(listener);
        connectionState = 2;
        listener.onBillingSetupFinished(new BillingResponse(0, ""));
    }

    public void queryProductDetails(ProductQuery query, ProductDetailsListener listener) {
        ArrayList<ProductInfo> details = new ArrayList<>();
        if (!isReady()) {
            listener.onProductDetailsResponse(disconnected(), details);
            return;
        }
        for (s60 product : query.products) {
            details.add(new ProductInfo(product.B, product.C));
        }
        listener.onProductDetailsResponse(new BillingResponse(0, ""), details);
    }

    /** The owned purchases of the type; the one-time products are "inapp". */
    public void queryPurchases(String productType, PurchasesListener listener) {
        if (!isReady()) {
            listener.onPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> result = "inapp".equals(productType) ? new ArrayList<>(owned) : new ArrayList<>();
        listener.onPurchasesResponse(new BillingResponse(0, ""), result);
    }

    public void acknowledgePurchase(AcknowledgeParamsBuilder params, AcknowledgeCallback callback) {
        if (!isReady()) {
            callback.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        for (Purchase purchase : owned) {
            if (params.purchaseToken.equals(purchase.b())) {
                try {
                    purchase.c.put("acknowledged", true);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onAcknowledgePurchaseResponse(new BillingResponse(0, ""));
                return;
            }
        }
        callback.onAcknowledgePurchaseResponse(new BillingResponse(8, "Item is not owned by the user."));
    }

    /** A test's own call: the purchase is now owned and reported as a completed purchase flow. */
    public void addPurchase(Purchase purchase) {
        owned.add(purchase);
        purchasesUpdated.onPurchasesUpdated(new BillingResponse(0, ""), Collections.singletonList(purchase));
    }

    private static BillingResponse disconnected() {
        return new BillingResponse(-1, "Service connection is disconnected.");
    }
}
