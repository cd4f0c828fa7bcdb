/*
 * Ties a Google Play Billing connection to a lifecycle owner. onCreate builds the client and
 * connects, and onDestroy unregisters, unbinds and shuts it down. After a successful setup,
 * onBillingSetupFinished asks for details of the one-time products and for both subscription and
 * one-time purchases, with this object as the listener for every answer. Product details go to
 * updateProductDetails, which posts them to the LiveData fields. Purchase lists from queries and
 * from purchase updates both go to processPurchases, which filters, acknowledges and hands results
 * to a coroutine job when pendingJob is set. The shared state is billingClient, the last processed
 * purchases list and pendingJob.
 */
package poster.maker.designer.scopic.billing;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.s60;
import com.google.android.gms.internal.play_billing.p2_2;

import checks.Checks;

import collect.CollectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import billingstate.StateHolder;

import billingjobs.AcknowledgeCallback;
import billingjobs.PendingJob;
import billingjobs.ProductDetailsProcessor;
import billingjobs.PurchasesProcessor;

import billingapi.PlayBillingClient;
import billingapi.BillingStateListener;
import billingapi.BillingResponse;
import billingapi.ProductInfo;
import billingapi.ProductDetailsListener;
import billingapi.PurchasesListener;
import billingapi.PurchasesUpdatedCallback;
import billingapi.ProductQuery;
import billingapi.BillingEvents;

import asyncutil.ScopeBuilders;

import asyncscope.WrappedScope;

import billinglog.BillingEventRecorder;

import async.AsyncDispatchers;
import async.RootJob;
import async.AsyncScope;

/**
 * Connects to Google Play Billing while its lifecycle owner is alive, loads the details of the
 * one-time products and processes the purchases that Google Play reports.
 * <p>
 * The details of each known product are published through a [LiveData] object:
 * - [subscriptionPurchase] for the six-month subscription,
 * - [removeAdsPurchase] for the product that removes ads,
 * - [buyAllPurchase] for the product that unlocks all features.
 */
public final class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedCallback, BillingStateListener, ProductDetailsListener, PurchasesListener {
    public static final StateHolder stateHolder = new StateHolder();
    public static volatile BillingClientLifecycle INSTANCE;
    public static final List<String> productIds;
    static {
        java.util.Collections
            .singletonList("poster.maker.designer.scopic.sub_6_months");
        // Only the two one-time product IDs are in this list, so the details query asks for these
        // two and the "Expected" count logged for an empty answer is 2; the subscription ID is
        // never queried.
        productIds =
            java.util.Arrays
                .asList("poster.maker.designer.scopic.buy_all_feartures", "poster.maker.designer.scopic.remove_ads");
    }

    public final MutableLiveData subscriptionPurchase;
    public final MutableLiveData removeAdsPurchase;
    public final MutableLiveData buyAllPurchase;


    /**
     * Job that is notified when product details or purchases have been processed.
     */
    public PendingJob pendingJob = null;
    /**
     * Checked only in onCreate, which throws IllegalArgumentException if it is null.
     */
    public final Context context;
    /**
     * CoroutineScope
     */
    public final AsyncScope coroutineScope;

    /**
     * BILLING CLIENT
     */
    public PlayBillingClient billingClient;

    /**
     * The last purchase list that was processed.
     */
    public List purchases;

    /**
     * Creates the helper together with its own coroutine scope.
     */
    public BillingClientLifecycle(Context context) {
        // Jobs launched from the response handlers run in this scope, on the background dispatcher
        // under a root job with no parent.
        WrappedScope scope
            = ScopeBuilders.createScope(new RootJob(null)
            .plus(AsyncDispatchers.background));
        this.subscriptionPurchase = new MutableLiveData();
        this.removeAdsPurchase = new MutableLiveData();
        this.buyAllPurchase = new MutableLiveData();

        this.context = context;
        this.coroutineScope = scope;
    }


    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner owner) {}

    @Override
    public final void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        android.util.Log.d("BillingLifecycle", "ON_DESTROY");

        // Every access to billingClient goes through this null check, so calling onDestroy before
        // onCreate throws through Checks.throwUninitializedProperty instead of returning.
        PlayBillingClient billingClient = this.billingClient;

        if (billingClient == null) {
            Checks.throwUninitializedProperty("billingClient");
            throw null;
        }

        // A client that is not ready (never connected or already closed) is left alone, so a
        // second ON_DESTROY ends here.
        if (!billingClient.isReady()) {
            return;
        }

        android.util.Log.d("BillingLifecycle", "BillingClient can only be used once -- closing connection");

        PlayBillingClient billingClientX = this.billingClient;

        if (billingClientX == null) {
            Checks.throwUninitializedProperty("billingClient");
            throw null;
        }

        billingapi.BillingEventLogger eventLogger = billingClientX.eventLogger;
        // Records a billing event through the client's event logger before any teardown step runs.
        p2_2 event = BillingEvents.create(12);

        ((BillingEventRecorder) eventLogger).record(event);

        // The teardown order matters: unregister the receiver, then detach the listener under the
        // connection's lock and mark it disconnected, so a late service callback finds no
        // listener, then unbind, then stop the executor.
        try {
            try {
                if (billingClientX.receiver != null) {
                    billingClientX.receiver.unregister();
                }

                if (billingClientX.serviceConnection != null) {
                    billingapi.BillingServiceConnection connection = billingClientX.serviceConnection;
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }

                // Unbinds only when both a connection and a bound service exist; the service
                // reference is cleared in any case.
                if (billingClientX.serviceConnection != null && billingClientX.service != null) {
                    com.google.android.gms.internal.play_billing.r_2.d("BillingClient", "Unbinding from service.");
                    billingClientX.appContext.unbindService(billingClientX.serviceConnection);
                    billingClientX.serviceConnection = null;
                }

                billingClientX.service = null;
                ExecutorService executorService = billingClientX.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    billingClientX.executor = null;
                }
            } catch (Exception e) {
                com.google.android.gms.internal.play_billing.r_2
                    .f("BillingClient", "There was an exception while ending connection!", e);
            }

        } finally {
            billingClientX.connectionState = 3;
        }
    }

    @Override
    public final void onCreate(androidx.lifecycle.LifecycleOwner owner) {
        android.util.Log.d("BillingLifecycle", "ON_CREATE");
        Context context = this.context;

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        // A new client is built on each ON_CREATE and replaces any earlier one without closing it.
        PlayBillingClient build = new PlayBillingClient(context, this);
        this.billingClient = build;

        // Skips startConnection when the new client already reports ready; otherwise the result
        // arrives in onBillingSetupFinished.
        if (build.isReady()) {
            return;
        }

        android.util.Log.d("BillingLifecycle", "BillingClient: Start connection...");
        PlayBillingClient billingClient = this.billingClient;

        if (billingClient == null) {
            Checks.throwUninitializedProperty("billingClient");
            throw null;
        }

        billingClient.startConnection(this);
    }

    @Override
    public final void onPurchasesResponse(BillingResponse billingResult, List purchases) {
        Checks.checkNotNullParameter(billingResult, "billingResult");
        this.processPurchases(purchases);
    }

    @Override
    public final void onProductDetailsResponse(BillingResponse billingResult, ArrayList productDetailsList) {
        Checks.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.responseCode;
        final String debugMessage = billingResult.debugMessage;
        Checks.checkNotNullExpressionValue(debugMessage, "getDebugMessage(...)");

        // Code 0 is the only path that publishes details; any other code is only logged, at
        // warning level when Checks.isUnexpectedResponseCode says so.
        if (responseCode == 0) {
            int expectedProductDetailsCount = productIds.size();

            // An empty answer is logged with the expected count of 2, and EmptyItems is passed so
            // that no LiveData receives a value.
            if (productDetailsList.isEmpty()) {
                android.util.Log.e(
                    "BillingLifecycle",
                    "processProductDetails: Expected " + expectedProductDetailsCount + ", Found null ProductDetails. Check to see " +
                    "if the products you requested are correctly published in the Google Play Console."
                );
                this.updateProductDetails(collect.EmptyItems.INSTANCE);
            } else {
                this.updateProductDetails(productDetailsList);
            }

            // The processor job runs only when pendingJob is set; this class never assigns it, so
            // without outside code this branch is skipped.
            if (this.pendingJob != null) {
                ProductDetailsProcessor processor = new ProductDetailsProcessor(this, null);
                ScopeBuilders.launch(this.coroutineScope, processor);
            }
        } else if (Checks.isUnexpectedResponseCode(responseCode)) {
            android.util.Log.w("BillingLifecycle", "onProductDetailsResponse - Unexpected error: " + responseCode + " " + debugMessage);
        } else {
            android.util.Log.e("BillingLifecycle", "onProductDetailsResponse: " + responseCode + " " + debugMessage);
        }
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner owner) {}

    @Override
    public final void onPause(androidx.lifecycle.LifecycleOwner owner) {}

    @Override
    public final void onBillingSetupFinished(BillingResponse billingResult) {
        Checks.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.responseCode;
        String debuggingMessage = billingResult.debugMessage;
        Checks.checkNotNullExpressionValue(debuggingMessage, "getDebugMessage(...)");

        android.util.Log.d("BillingLifecycle", "onBillingSetupFinished: " + responseCode + " " + debuggingMessage);

        // Only code 0 starts the queries; any other setup result is only logged, and
        // onBillingServiceDisconnected only logs too, so nothing here reconnects.
        if (responseCode == 0) {
            android.util.Log.d("BillingLifecycle", "queryOneTimeProductDetails");

            builders.ProductListBuilder productDetailsParams =
                new builders.ProductListBuilder(11, 0);

            // The list is sized from productIds and filled with one entry per ID, each typed
            // "inapp".
            List inApps = new ArrayList(
                CollectionHelpers.sizeOrDefault(productIds)
            );

            Iterator idsIterator = productIds.iterator();

            while (idsIterator.hasNext()) {
                s60 product = new s60();
                product.B = (String) idsIterator.next();
                product.C = "inapp";
                inApps.add(product.a());
            }

            productDetailsParams.setProducts(inApps);

            PlayBillingClient billingClient = this.billingClient;

            if (billingClient == null) {
                Checks.throwUninitializedProperty("billingClient");
                throw null;
            }

            ProductQuery productQuery = new ProductQuery(productDetailsParams);
            // The answer comes back asynchronously in onProductDetailsResponse.
            billingClient.queryProductDetails(productQuery, this);

            PlayBillingClient billingClientX = this.billingClient;
            if (billingClientX == null) {
                Checks.throwUninitializedProperty("billingClient");
                throw null;
            }

            // When the client is not ready, a new connection is started, but the purchase query
            // below still runs without waiting for it.
            if (!billingClientX.isReady()) {
                android.util.Log.e("BillingLifecycle", "querySubscriptionPurchases: BillingClient is not ready");
                PlayBillingClient billingClient3 = this.billingClient;

                if (billingClient3 == null) {
                    Checks.throwUninitializedProperty("billingClient");
                    throw null;
                }

                billingClient3.startConnection(this);
            }

            android.util.Log.d("BillingLifecycle", "querySubscriptionPurchases");
            PlayBillingClient billingClient4 = this.billingClient;

            if (billingClient4 == null) {
                Checks.throwUninitializedProperty("billingClient");
                throw null;
            }
            queryparams.PurchaseQueryBuilder params2 = new queryparams.PurchaseQueryBuilder((markers.ConstructorMarker) null);
            // Asks for subscription purchases; the answer goes to onPurchasesResponse and then to
            // processPurchases.
            params2.productType = "subs";

            billingClient4.queryPurchases(params2.build(), this);

            PlayBillingClient billingClient5 = this.billingClient;

            if (billingClient5 == null) {
                Checks.throwUninitializedProperty("billingClient");
                throw null;
            }

            if (!billingClient5.isReady()) {
                android.util.Log.e("BillingLifecycle", "queryOneTimeProductPurchases: BillingClient is not ready");
                PlayBillingClient billingClient6 = this.billingClient;

                if (billingClient6 == null) {
                    Checks.throwUninitializedProperty("billingClient");
                    throw null;
                }

                billingClient6.startConnection(this);
            }

            PlayBillingClient billingClient7 = this.billingClient;

            if (billingClient7 == null) {
                Checks.throwUninitializedProperty("billingClient");
                throw null;
            }

            queryparams.PurchaseQueryBuilder params5 = new queryparams.PurchaseQueryBuilder((markers.ConstructorMarker) null);
            // Asks for one-time purchases through the same listener, so processPurchases can be
            // reached twice in a row, once for each type.
            params5.productType = "inapp";

            billingClient7.queryPurchases(params5.build(), this);
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, List purchases) {
        Checks.checkNotNullParameter(billingResult, "billingResult");

        int responseCode = billingResult.responseCode;
        String debuggingMessage = billingResult.debugMessage;
        Checks.checkNotNullExpressionValue(debuggingMessage, "getDebugMessage(...)");

        android.util.Log.d("BillingLifecycle", "onPurchasesUpdated: " + responseCode + " " + debuggingMessage);

        // Codes 1, 5 and 7 are only logged, and any code not listed falls through with just the
        // debug line above.
        switch (responseCode) {
            case 1:
                android.util.Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                break;

            case 5:
                android.util.Log.e(
                    "BillingLifecycle",
                    "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. " +
                    "If you are just getting started, make sure you have configured the application correctly in the " +
                    "Google Play Console. The product ID must match and the APK you are using must be signed with release keys."
                );
                break;

            case 0:
                // A null list takes the same path as a non-null one; processPurchases only logs
                // "null purchase(s)" for it.
                if (purchases == null) {
                    android.util.Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");
                    processPurchases(null);
                    break;
                }

                processPurchases(purchases);
                break;

            case 7:
                android.util.Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                break;
        }
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner owner) {}

    @Override
    public final void onBillingServiceDisconnected() {
        android.util.Log.d("BillingLifecycle", "onBillingServiceDisconnected");
    }


    /**
     * Publishes the details of each known product to its [LiveData].
     */
    public final void updateProductDetails(List productDetailsList) {
        Iterator iterator = productDetailsList.iterator();
        while (iterator.hasNext()) {
            ProductInfo next = (ProductInfo) iterator.next();

            String billingProductId = next.productId;

            String productType = next.productType;

            // A "subs" entry matches only the six-month ID, which never appears in the details
            // query above.
            if (productType.equals("subs")) {
                if (Checks.areEqual(billingProductId, "poster.maker.designer.scopic.sub_6_months")) {
                    this.subscriptionPurchase.postValue(next);
                }
            } else if (productType.equals("inapp")) {
                if (Checks.areEqual(billingProductId, "poster.maker.designer.scopic.remove_ads")) {
                    this.removeAdsPurchase.postValue(next);
                } else if (Checks.areEqual(billingProductId, "poster.maker.designer.scopic.buy_all_feartures")) {
                    this.buyAllPurchase.postValue(next);
                }
            }


        }
    }



    /**
     * Verifies the signature of every purchase that is not pending, acknowledges the ones
     * that are not acknowledged yet and hands the pending and verified purchases to the pending job.
     */
    public final void processPurchases(List purchaseList) {
        // Posting the count as null for a null list is why the log reads "null purchase(s)";
        // nothing else happens for null input.
        String purchaseCount;
        if (purchaseList != null) {
            purchaseCount = String.valueOf(purchaseList.size());
        } else {
            purchaseCount = null;
        }

        Log.d("BillingLifecycle", "processPurchases: " + purchaseCount + " purchase(s)");
        if (purchaseList != null) {
            // The list is compared with the one stored last time. Because both purchase types
            // share this field, two empty answers in a row (subs then inapp) make the second call
            // return here before any verification.
            boolean isSame = Checks.areEqual(purchaseList, this.purchases);

            if (!isSame) {
                this.purchases = purchaseList;
            }

            // Ignore an unchanged purchase list
            if (isSame) {
                Log.d("BillingLifecycle", "processPurchases: Purchase list has not changed");
                return;
            }

            // Verify purchase

            List<Purchase> verifiedPurchases = new ArrayList<>();
            for(Purchase purchase  : ((List<Purchase>) purchaseList)) {
                // purchaseState defaults to 1 when missing; an entry whose state is 4 skips the
                // check and acknowledgement and goes straight into verifiedPurchases through the
                // else branch below.
                if (purchase.c.optInt("purchaseState", 1) != 4) {
                    String purchaseData = purchase.a;

                    Checks.checkNotNullExpressionValue(purchaseData, "getOriginalJson(...)");
                    String signature = purchase.b;

                    boolean isPurchaseValid = false;
                    try {
                        // Lets the IOException handler below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        // The boolean result from d_2.S alone decides whether the purchase is
                        // kept; an IOException leaves it false.
                        isPurchaseValid = com.bumptech.glide.d_2.S(purchaseData, signature);
                    } catch (IOException e) {
                        Log.e("BillingLifecycle", "Got an exception trying to validate a purchase: " + e);
                    }

                    // A rejected purchase is neither added to the result nor acknowledged.
                    if (!isPurchaseValid) {
                        Log.i("BillingLifecycle", "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
                        continue;
                    }
                    Log.d("BillingLifecycle", "Got a verified purchase: " + purchase);
                    verifiedPurchases.add(purchase);


                    // Acknowledge a purchase that has not been acknowledged yet
                    if (purchase.c.optBoolean("acknowledged", true) == false) {
                        String purchaseToken = purchase.b();

                        // A missing token throws, which aborts the loop and the rest of this
                        // method, including the handoff and the status log.
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        ackparams.AcknowledgeParamsBuilder acknowledgePurchaseParams = new ackparams.AcknowledgeParamsBuilder((Object)null);
                        acknowledgePurchaseParams.purchaseToken = purchaseToken;

                        PlayBillingClient billingClient = this.billingClient;
                        if (billingClient == null) {
                            Checks.throwUninitializedProperty("billingClient");
                            throw null;
                        }

                        // The acknowledgement is asynchronous and not awaited; its result goes to
                        // the AcknowledgeCallback built for this purchase.
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeCallback(purchase));

                    }
                } else {
                    verifiedPurchases.add(purchase);
                }
            }

            // The kept purchases reach PurchasesProcessor in the coroutine scope only when
            // pendingJob is set.
            if (pendingJob != null) {
                PurchasesProcessor processor = new PurchasesProcessor(this, verifiedPurchases,null);
                ScopeBuilders.launch(coroutineScope, processor);
            }

            // Log acknowledgement status

            int acknowledgedCount = 0;
            int unacknowledgedCount = 0;

            for(Purchase purchase : ((List<Purchase>) purchaseList)) {
                if (purchase.c.optBoolean("acknowledged", true) == true) {
                    acknowledgedCount += 1;
                } else {
                    unacknowledgedCount += 1;
                }
            }

            Log.d("BillingLifecycle", "logAcknowledgementStatus: acknowledged=" + acknowledgedCount + " unacknowledged=" + unacknowledgedCount);

        }
    }

}
