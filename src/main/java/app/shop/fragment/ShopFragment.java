/*
 * Drives a four-tab shop screen for backgrounds, stickers, layers and filters, and keeps ownership
 * in ShopPrefs in step with the billing helper. Choosing a tab builds that tab's adapter and runs
 * a load task whose listener is callback. When the load succeeds, callback creates the billing
 * helper, registers a receiver, rebuilds listSku and listPurchases, and starts an inventory query
 * answered by mGotInventoryListener. That listener stores owned flags and prices, drops owned
 * items from the tab's list and hands listPurchases to VerifyPurchasesTask. Buying goes through
 * startPurchase, mPurchaseFinishedListener and onActivityResult, and selectedItem, sku and the
 * adapter fields are shared by all these paths.
 */
package app.shop.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.b.d.w.u;

import com.google.android.billing.IabHelper;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.shop.adapter.BackgroundAdapter;
import app.shop.adapter.FilterAdapter;
import app.shop.adapter.LayerAdapter;
import app.shop.adapter.StickerAdapter;
import app.shop.dialog.InfoDialog;
import app.shop.model.BackgroundItem;
import app.shop.model.FilterItem;
import app.shop.model.LayerItem;
import app.shop.model.PurchaseItem;
import app.shop.model.StickerItem;
import app.shop.task.LoadBackgroundsTask;
import app.shop.task.LoadFiltersTask;
import app.shop.task.LoadLayersTask;
import app.shop.task.LoadStickersTask;
import app.shop.task.VerifyPurchasesTask;
import app.shop.util.PurchaseCallback;
import app.shop.util.ShopCallback;
import app.shop.util.ShopPrefs;

import poster.maker.designer.scopic.R;
import poster.maker.designer.scopic.activity.BackgroundActivity;
import poster.maker.designer.scopic.activity.MainActivity;

public class ShopFragment extends Fragment implements View.OnClickListener, c.c.b.a.b_2.a_2 {
    /**
     * Shown by callback.onStart while a tab loads, and hidden again by onSuccess or onFailed.
     */
    public View loadingView;
    public AppCompatActivity activity;
    public FirebaseAnalytics analytics;
    /**
     * The four tab buttons in background, sticker, layer, filter order; updateTab walks all of
     * them on every tab change.
     */
    public View[] btnTabView;
    public TextView tvBuyItem;
    public View btnBuyItem;
    public RecyclerView rvCategory;
    public RecyclerView rvCategoryDetail;
    public List<BackgroundItem> listBackgrounds;
    public BackgroundAdapter adapterBackground;
    public List<StickerItem> listStickers;
    public StickerAdapter adapterSticker;
    public List<LayerItem> listLayers;
    public LayerAdapter adapterLayer;
    public List<FilterItem> listFilters;
    public FilterAdapter adapterFilter;
    public TextView tvBuyCategory;
    public View layoutDetail;
    // selected tab: 1 background, 2 sticker, 3 layer, 4 filter
    public int selectedItem;
    /**
     * Width of layoutItem in pixels, read only after layout in the post() in onCreateView. Every
     * adapter gets itemWidth * 3 / 2, so a 200 px item gives 300, and 201 gives 301 because 603 /
     * 2 is truncated.
     */
    public int itemWidth;
    /**
     * Created anew on each successful tab load and set to null in x(); the inventory and purchase
     * listeners return early when it is null, so no result is applied after x() has run.
     */
    public IabHelper billing;
    /**
     * SKU bought by btnBuyItem: the bundle SKU of the shown tab, set first in each showTab method,
     * e.g. buy_all_sticker while the sticker tab is shown.
     */
    public String sku;
    /**
     * SKU bought by btnBuyCategory; mPurchaseFinishedListener compares the item keys of the shown
     * tab with it to find the single item just bought.
     */
    public String categorySku;
    /**
     * SKUs sent in the inventory query: the five fixed bundle SKUs followed by the keys of the
     * shown tab's items, rebuilt from scratch on each successful load.
     */
    public List<String> listSku;
    public TextView tvBought;
    public ShopPrefs prefs;
    /**
     * Set false by startPurchase when a purchase is launched and true again in onActivityResult,
     * so the buy buttons do nothing while a purchase is open.
     */
    public boolean canPurchase = true;
    public c.c.b.a.b_2 purchaseReceiver;
    /**
     * Parallel to listSku, one PurchaseItem per SKU; the inventory listener fills in tokens, and
     * after VerifyPurchasesTask succeeds each item's purchased flag is written to prefs.
     */
    public List<PurchaseItem> listPurchases = new ArrayList<>();
    public BackgroundAdapter.BackgroundSelectionListener backgroundListener = new BackgroundAdapter.BackgroundSelectionListener() {
    };
    public StickerAdapter.StickerSelectionListener stickerListener = new StickerAdapter.StickerSelectionListener() {
    };
    public LayerAdapter.LayerSelectionListener layerListener = new LayerAdapter.LayerSelectionListener() {
    };
    public FilterAdapter.FilterSelectionListener filterListener = new FilterAdapter.FilterSelectionListener() {
    };
    /**
     * Given to each of the four load tasks as its listener, so the same handlers serve whichever
     * tab is shown and always act on the current adapter fields.
     */
    public ShopCallback callback = new ShopCallback() {
        @Override
        public void onFailed() {
            // Hides the spinner on failure; billing setup is then skipped, so the labels keep
            // their saved prices.
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess() {
            // Each showTab method clears the other three adapters, so only the shown tab's list is
            // refreshed here.
            if (adapterBackground != null)
                adapterBackground.notifyDataSetChanged();
            if (adapterSticker != null)
                adapterSticker.notifyDataSetChanged();
            if (adapterLayer != null)
                adapterLayer.notifyDataSetChanged();
            if (adapterFilter != null)
                adapterFilter.notifyDataSetChanged();

            // The spinner is hidden before billing setup starts, so the list is usable while the
            // store query is still running.
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);

            // load in app purchases
            billing = new IabHelper(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            // The helper is created only after the tab's items have loaded, because the SKU list
            // built in this result handler needs those items' keys.
            billing.a(new IabHelper.d_2() {
                @Override
                public void a(c.c.b.a.c_2 result) {
                    // On this branch an error is shown and nothing further runs: no receiver is
                    // registered and no inventory query is made, so prices and owned flags keep
                    // their saved values.
                    if (!result.b()) {
                        showError(ShopFragment.this, "Problem checking your activated status");
                        return;
                    }

                    // Guards against billing having been cleared in x() while setup was still
                    // pending.
                    if (billing == null) {
                        return;
                    }

                    // Registers for purchase-update broadcasts, with this fragment passed to the
                    // receiver; x() unregisters it.
                    purchaseReceiver = new c.c.b.a.b_2(ShopFragment.this);
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    activity.registerReceiver(purchaseReceiver, filter);

                    // Both lists are cleared first so reloading a tab, or switching tabs, keeps no
                    // SKUs from an earlier tab.
                    listPurchases.clear();
                    listSku.clear();

                    // The five bundle SKUs always come first, each as a PurchaseItem with an empty
                    // price and the SKU as its name, the same pair later passed to
                    // prefs.savePurchased for bundles.
                    listSku.add("buy_all");
                    listPurchases.add(new PurchaseItem(activity.getPackageName(), "", "buy_all", "", "buy_all", false));
                    listSku.add("buy_all_background");
                    listPurchases.add(new PurchaseItem(activity.getPackageName(), "", "buy_all_background", "", "buy_all_background", false));
                    listSku.add("buy_all_sticker");
                    listPurchases.add(new PurchaseItem(activity.getPackageName(), "", "buy_all_sticker", "", "buy_all_sticker", false));
                    listSku.add("buy_all_layer");
                    listPurchases.add(new PurchaseItem(activity.getPackageName(), "", "buy_all_layer", "", "buy_all_layer", false));
                    listSku.add("buy_all_filter");
                    listPurchases.add(new PurchaseItem(activity.getPackageName(), "", "buy_all_filter", "", "buy_all_filter", false));

                    // Only the shown tab's items are added, e.g. on the sticker tab with 12
                    // stickers listSku ends with 17 entries: 5 bundles plus 12 keys. A
                    // selectedItem outside 1 to 4 adds no items.
                    switch (selectedItem) {
                        case 1: {
                            for (BackgroundItem item : listBackgrounds) {
                                listSku.add(item.key);
                                listPurchases.add(new PurchaseItem(activity.getPackageName(), "", item.key, item.backgroundPrice, item.backgroundName, false));
                            }
                            break;
                        }
                        case 2: {
                            for (StickerItem item : listStickers) {
                                listSku.add(item.key);
                                listPurchases.add(new PurchaseItem(activity.getPackageName(), "", item.key, item.stickerPrice, item.stickerName, false));
                            }
                            break;
                        }
                        case 3: {
                            for (LayerItem item : listLayers) {
                                listSku.add(item.key);
                                listPurchases.add(new PurchaseItem(activity.getPackageName(), "", item.key, item.layerPrice, item.layerName, false));
                            }
                            break;
                        }
                        case 4: {
                            for (FilterItem item : listFilters) {
                                listSku.add(item.key);
                                listPurchases.add(new PurchaseItem(activity.getPackageName(), "", item.key, item.filterPrice, item.filterName, false));
                            }
                            break;
                        }
                    }

                    // The query starts only when both helper flags pass this check; an in-progress
                    // exception is printed and the query skipped, leaving prices unchanged until
                    // the next load.
                    try {
                        if (billing.c_4 && !billing.h) {
                            billing.a(true, listSku, null, mGotInventoryListener);
                        }
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onStart() {
            // Shows the spinner when a load starts, then picks which detail area is visible for
            // the shown tab.
            if (loadingView != null)
                loadingView.setVisibility(View.VISIBLE);

            // The filter tab uses layoutDetail as its detail area; the other three tabs use the
            // rvCategoryDetail list.
            if (selectedItem == 4) {
                rvCategoryDetail.setVisibility(View.GONE);
                layoutDetail.setVisibility(View.VISIBLE);
            } else {
                rvCategoryDetail.setVisibility(View.VISIBLE);
                layoutDetail.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Handles the inventory query started in callback.onSuccess in three steps: bundle SKUs and,
     * for the shown tab, single items; then cached price texts for every SKU in listSku; then a
     * server check of listPurchases through VerifyPurchasesTask.
     */
    public IabHelper.e_2 mGotInventoryListener = new IabHelper.e_2() {
        @Override
        public void a(c.c.b.a.c_2 result, c.c.b.a.d_2 inventory) {
            // Returns silently once x() has cleared billing, so a late answer cannot touch views
            // or prefs.
            if (billing == null) return;

            // On this branch an error is shown and nothing is saved, including prices.
            if (result.a()) {
                showError(ShopFragment.this, "Failed to query inventory: " + result);
                return;
            }

            // A verified buy_all skips every per-category check below, since unlockAllItems
            // already unlocks everything; the price and verification steps after this block still
            // run.
            if (inventory.b.get("buy_all") != null && isPurchaseVerified(ShopFragment.this, inventory.b.get("buy_all"))) {
                unlockAllItems(ShopFragment.this);
            } else {
                // A verified category bundle sets the owned flag and, if that tab is shown,
                // re-runs its showTab method, which now reads the flag and shows the bought state
                // with an empty list.
                c.c.b.a.e_2 purchase = inventory.b.get("buy_all_background");
                if (purchase != null && isPurchaseVerified(ShopFragment.this, purchase)) {
                    prefs.savePurchased("", "buy_all_background", true);
                    if (selectedItem == 1) {
                        showTabBackground();
                    }
                } else {
                    // Without the bundle, single items are checked, but only for the shown tab,
                    // because only its keys were put into listSku.
                    if (selectedItem == 1) {
                        Iterator<BackgroundItem> iterator = listBackgrounds.iterator();
                        while (iterator.hasNext()) {
                            BackgroundItem item = iterator.next();
                            c.c.b.a.e_2 purchaseItem = inventory.a(item.key);
                            if (purchaseItem != null && isPurchaseVerified(ShopFragment.this, purchaseItem)) {
                                prefs.savePurchased(item.backgroundPrice, item.backgroundName, true);
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException; the list then holds only items
                                // still for sale.
                                iterator.remove();
                            }
                        }
                        // Clears the detail area and notifies the shown tab's adapter so removed
                        // items disappear from the list.
                        resetFilterDetail(ShopFragment.this, adapterBackground);
                    }
                }

                purchase = inventory.b.get("buy_all_sticker");
                if (purchase != null && isPurchaseVerified(ShopFragment.this, purchase)) {
                    prefs.savePurchased("", "buy_all_sticker", true);
                    // The sticker fragment is found by the tag fbi and refreshed so it reflects
                    // the new owned state; it is cast to StickerFragment, so that tag must only be
                    // used for one.
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fbi");
                    if (fragment != null) {
                        ((StickerFragment) fragment).refresh();
                    }
                    if (selectedItem == 2) {
                        showTabSticker();
                    }
                } else {
                    if (selectedItem == 2) {
                        Iterator<StickerItem> iterator = listStickers.iterator();
                        while (iterator.hasNext()) {
                            StickerItem item = iterator.next();
                            c.c.b.a.e_2 purchaseItem = inventory.a(item.key);
                            if (purchaseItem != null && isPurchaseVerified(ShopFragment.this, purchaseItem)) {
                                prefs.savePurchased(item.stickerPrice, item.stickerName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterSticker);
                    }
                }

                // For layers the activity itself is refreshed, and only when it is a MainActivity.
                purchase = inventory.b.get("buy_all_layer");
                if (purchase != null && isPurchaseVerified(ShopFragment.this, purchase)) {
                    prefs.savePurchased("", "buy_all_layer", true);
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).refreshLayers();
                    }
                    if (selectedItem == 3) {
                        showTabLayer();
                    }
                } else {
                    if (selectedItem == 3) {
                        Iterator<LayerItem> iterator = listLayers.iterator();
                        while (iterator.hasNext()) {
                            LayerItem item = iterator.next();
                            c.c.b.a.e_2 purchaseItem = inventory.a(item.key);
                            if (purchaseItem != null && isPurchaseVerified(ShopFragment.this, purchaseItem)) {
                                prefs.savePurchased(item.layerPrice, item.layerName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterLayer);
                    }
                }

                // Filters follow the sticker pattern, with a FilterFragment found by the tag
                // effect.
                purchase = inventory.b.get("buy_all_filter");
                if (purchase != null && isPurchaseVerified(ShopFragment.this, purchase)) {
                    prefs.savePurchased("", "buy_all_filter", true);
                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("effect");
                    if (fragment != null) {
                        ((FilterFragment) fragment).refresh();
                    }
                    if (selectedItem == 4) {
                        showTabEffect();
                    }
                } else {
                    if (selectedItem == 4) {
                        Iterator<FilterItem> iterator = listFilters.iterator();
                        while (iterator.hasNext()) {
                            FilterItem item = iterator.next();
                            c.c.b.a.e_2 purchaseItem = inventory.a(item.key);
                            if (purchaseItem != null && isPurchaseVerified(ShopFragment.this, purchaseItem)) {
                                prefs.savePurchased(item.filterPrice, item.filterName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterFilter);
                    }
                }
            }

            // Caches the store price text for every queried SKU through prefs.saveText, so the
            // showTab methods can show it on later visits before any query finishes.
            if (listSku != null && !listSku.isEmpty()) {
                for (String productId : listSku) {
                    if (inventory.b(productId) != null) {
                        String price = inventory.b(productId).b;
                        prefs.saveText(productId, price);

                        // The item button is relabelled only for the shown tab's bundle and only
                        // when that bundle is not owned, so an owned tab keeps its dash label.
                        if (productId.equals(sku) && tvBuyItem != null && !prefs.preferences.getBoolean(u.c("", sku), false)) {
                            tvBuyItem.setText(prefs.getSavedText(sku));
                        }
                        // The category button gets the price of categorySku when that SKU was part
                        // of this query.
                        if (productId.equals(categorySku) && tvBuyCategory != null) {
                            tvBuyCategory.setText(prefs.getSavedText(categorySku));
                        }
                    }
                }
            }

            // Each PurchaseItem whose SKU appears in the inventory gets that entry's token; SKUs
            // not found keep the empty token they were built with.
            if (!listPurchases.isEmpty()) {
                for (PurchaseItem pItem : listPurchases) {
                    c.c.b.a.e_2 purchase = inventory.a(pItem.sku);
                    if (purchase != null) {
                        pItem.token = purchase.d;
                    }
                }

                // The verification result is written last: onSuccess writes every item's purchased
                // flag, including false, over the values set earlier in this method.
                VerifyPurchasesTask task = new VerifyPurchasesTask(listPurchases);
                task.callback = new PurchaseCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess() {
                        // Uses the same price and name pair as the checks above, so a bundle entry
                        // is written under the empty price and its SKU.
                        for (PurchaseItem item : listPurchases) {
                            prefs.savePurchased(item.price, item.name, item.purchased);
                        }

                        // update UI
                        switch (selectedItem) {
                            case 1: {
                                resetFilterDetail(ShopFragment.this, adapterBackground);
                                break;
                            }
                            case 2: {
                                resetFilterDetail(ShopFragment.this, adapterSticker);
                                break;
                            }
                            case 3: {
                                resetFilterDetail(ShopFragment.this, adapterLayer);
                                break;
                            }

                            case 4: {
                                resetFilterDetail(ShopFragment.this, adapterFilter);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                };
                task.execute(activity);
            }
        }
    };
    /**
     * Handles the result of a purchase started by startPurchase. Bundle SKUs unlock their whole
     * category; any other SKU is treated as a single item of the shown tab matched against
     * categorySku.
     */
    public IabHelper.c_2 mPurchaseFinishedListener = new IabHelper.c_2() {
        @Override
        public void a(c.c.b.a.c_2 result, c.c.b.a.e_2 purchase) {
            // As in the inventory listener, a result arriving after x() is ignored.
            if (billing == null) return;

            if (result.a()) {
                showError(ShopFragment.this, "Error purchasing: " + result);
                return;
            }

            // A purchase whose payload differs from the one sent in startPurchase is rejected and
            // nothing is saved.
            if (!isPurchaseVerified(ShopFragment.this, purchase)) {
                showError(ShopFragment.this, "Error purchasing. Authenticity verification failed.");
                return;
            }

            // Each bundle branch saves the flag, refreshes the screens that show that category and
            // re-shows its tab, which switches that tab to the bought state even if another tab
            // was shown.
            if (purchase.b.equals("buy_all")) {
                unlockAllItems(ShopFragment.this);
            } else if (purchase.b.equals("buy_all_background")) {
                prefs.savePurchased("", "buy_all_background", true);
                if (activity instanceof BackgroundActivity) {
                    ((BackgroundActivity) activity).refreshBackgrounds();
                }
                showTabBackground();
            } else if (purchase.b.equals("buy_all_sticker")) {
                prefs.savePurchased("", "buy_all_sticker", true);
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fbi");
                if (fragment != null) {
                    ((StickerFragment) fragment).refresh();
                }
                showTabSticker();
            } else if (purchase.b.equals("buy_all_layer")) {
                prefs.savePurchased("", "buy_all_layer", true);
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).refreshLayers();
                }
                showTabLayer();
            } else if (purchase.b.equals("buy_all_filter")) {
                prefs.savePurchased("", "buy_all_filter", true);
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("effect");
                if (fragment != null) {
                    ((FilterFragment) fragment).refresh();
                }
                showTabEffect();
            } else {
                // A single item is looked up only in the shown tab's list; if the tab changed
                // after the purchase began, no key matches and only the detail reset and screen
                // refresh run.
                switch (selectedItem) {
                    case 1: {
                        Iterator<BackgroundItem> iterator = listBackgrounds.iterator();
                        while (iterator.hasNext()) {
                            BackgroundItem item = iterator.next();
                            // Every item whose key matches is saved and removed, so duplicate keys
                            // are all handled in one pass.
                            if (item.key.equals(categorySku)) {
                                prefs.savePurchased(item.backgroundPrice, item.backgroundName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterBackground);
                        if (activity instanceof BackgroundActivity) {
                            ((BackgroundActivity) activity).refreshBackgrounds();
                        }
                        break;
                    }
                    case 2: {
                        Iterator<StickerItem> iterator = listStickers.iterator();
                        while (iterator.hasNext()) {
                            StickerItem item = iterator.next();
                            if (item.key.equals(categorySku)) {
                                prefs.savePurchased(item.stickerPrice, item.stickerName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterSticker);
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("fbi");
                        if (fragment != null) {
                            ((StickerFragment) fragment).refresh();
                        }
                        break;
                    }
                    case 3: {
                        Iterator<LayerItem> iterator = listLayers.iterator();
                        while (iterator.hasNext()) {
                            LayerItem item = iterator.next();
                            if (item.key.equals(categorySku)) {
                                prefs.savePurchased(item.layerPrice, item.layerName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterLayer);
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).refreshLayers();
                        }
                        break;
                    }
                    case 4: {
                        Iterator<FilterItem> iterator = listFilters.iterator();
                        while (iterator.hasNext()) {
                            FilterItem item = iterator.next();
                            if (item.key.equals(categorySku)) {
                                prefs.savePurchased(item.filterPrice, item.filterName, true);
                                iterator.remove();
                            }
                        }
                        resetFilterDetail(ShopFragment.this, adapterFilter);
                        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("effect");
                        if (fragment != null) {
                            ((FilterFragment) fragment).refresh();
                        }
                        break;
                    }
                }
            }
        }
    };

    // errors are not reported to the user
    public static void showError(ShopFragment fragment, String message) {
    }

    /**
     * Accepts a purchase only when its c_4 value equals the same payload string that startPurchase
     * sends; both billing listeners rely on this check.
     */
    public static boolean isPurchaseVerified(ShopFragment fragment, c.c.b.a.e_2 purchase) {
        return purchase.c_4.equals("YOUR_DEVELOPER_PAYLOAD");
    }

    /**
     * Sets is_purchased_all in the shared preferences, refreshes whichever screens hold shop
     * content, then runs AllPurchasedRunnable with this fragment 100 ms later.
     */
    public static void unlockAllItems(ShopFragment fragment) {
        fragment.prefs.preferences.edit().putBoolean("is_purchased_all", true).apply();

        AppCompatActivity activity = fragment.activity;
        // A BackgroundActivity is told through notifyUnlocked; any other activity gets the layer,
        // sticker and filter refreshes, each only when its target exists.
        if (activity instanceof BackgroundActivity) {
            ((BackgroundActivity) activity).notifyUnlocked();
        } else {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).refreshLayers();
            }
            Fragment stickerFragment = fragment.activity.getSupportFragmentManager().findFragmentByTag("fbi");
            if (stickerFragment != null) {
                ((StickerFragment) stickerFragment).refresh();
            }
            Fragment filterFragment = fragment.activity.getSupportFragmentManager().findFragmentByTag("effect");
            if (filterFragment != null) {
                ((FilterFragment) filterFragment).refresh();
            }
        }

        // Handler() binds to the calling thread's looper, so the runnable runs on that same thread
        // after the delay.
        new Handler().postDelayed(new AllPurchasedRunnable(fragment), 100);
    }

    /**
     * Shows the background tab: sets sku, highlights the tab, drops the other adapters, then
     * either shows the bought state or builds the list and starts LoadBackgroundsTask. The other
     * three showTab methods follow the same steps for their category.
     */
    public final void showTabBackground() {
        sku = "buy_all_background";
        updateTab(R.id.btnShopBackground);

        // Only this tab's adapter stays set, so callback.onSuccess and the billing listeners
        // refresh just this list.
        adapterSticker = null;
        adapterLayer = null;
        adapterFilter = null;

        // The owned check looks up the same empty price and SKU pair that savePurchased receives
        // when this bundle is bought.
        if (prefs.preferences.getBoolean(u.c("", "buy_all_background"), false)) {
            // Bought state: the button reads a dash, loses its icon and cannot be clicked, the
            // bought label shows and the list is emptied; no load task runs, so this tab switch
            // does not lead to billing setup.
            tvBuyItem.setText("-");
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.color.bg_img_detail);
            btnBuyItem.setClickable(false);
            btnBuyItem.setFocusable(false);
            tvBought.setVisibility(View.VISIBLE);
            rvCategory.setAdapter(null);
        } else {
            // Falls back to the string resource while no price text is saved for this SKU, i.e.
            // getSavedText returns an empty string.
            String text = prefs.getSavedText(sku).equals("") ? getString(R.string.buy_background) : prefs.getSavedText(sku);
            tvBuyItem.setText(text);
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_background_shop_thumb, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.drawable.bg_text_clicked);
            btnBuyItem.setClickable(true);
            btnBuyItem.setFocusable(true);
            tvBought.setVisibility(View.GONE);

            // The task is handed the same list the adapter shows, and callback.onSuccess notifies
            // the adapter when loading ends.
            adapterBackground = new BackgroundAdapter(activity, listBackgrounds, itemWidth * 3 / 2);
            adapterBackground.listener = backgroundListener;
            rvCategory.setAdapter(adapterBackground);
            LoadBackgroundsTask task = new LoadBackgroundsTask(activity, listBackgrounds);
            task.listener = callback;
            task.execute();
        }
    }

    /**
     * Same steps as showTabBackground, for stickers.
     */
    public final void showTabSticker() {
        sku = "buy_all_sticker";
        updateTab(R.id.btnShopSticker);

        adapterBackground = null;
        adapterLayer = null;
        adapterFilter = null;

        if (prefs.preferences.getBoolean(u.c("", "buy_all_sticker"), false)) {
            tvBuyItem.setText("-");
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.color.bg_img_detail);
            btnBuyItem.setClickable(false);
            btnBuyItem.setFocusable(false);
            tvBought.setVisibility(View.VISIBLE);
            rvCategory.setAdapter(null);
        } else {
            String text = prefs.getSavedText(sku).equals("") ? getString(R.string.buy_sticker) : prefs.getSavedText(sku);
            tvBuyItem.setText(text);
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sticker_shop_thumb, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.drawable.bg_text_clicked);
            btnBuyItem.setClickable(true);
            btnBuyItem.setFocusable(true);
            tvBought.setVisibility(View.GONE);

            adapterSticker = new StickerAdapter(activity, listStickers, itemWidth * 3 / 2);
            adapterSticker.listener = stickerListener;
            rvCategory.setAdapter(adapterSticker);
            LoadStickersTask task = new LoadStickersTask(activity, listStickers);
            task.listener = callback;
            task.execute();
        }
    }

    /**
     * Same steps for layers; LoadLayersTask is the only load task given an extra true argument.
     */
    public final void showTabLayer() {
        sku = "buy_all_layer";
        updateTab(R.id.btnShopLayer);

        adapterBackground = null;
        adapterSticker = null;
        adapterFilter = null;

        if (prefs.preferences.getBoolean(u.c("", "buy_all_layer"), false)) {
            tvBuyItem.setText("-");
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.color.bg_img_detail);
            btnBuyItem.setClickable(false);
            btnBuyItem.setFocusable(false);
            tvBought.setVisibility(View.VISIBLE);
            rvCategory.setAdapter(null);
        } else {
            String text = prefs.getSavedText(sku).equals("") ? getString(R.string.buy_layer) : prefs.getSavedText(sku);
            tvBuyItem.setText(text);
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_layer_shop_thumb, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.drawable.bg_text_clicked);
            btnBuyItem.setClickable(true);
            btnBuyItem.setFocusable(true);
            tvBought.setVisibility(View.GONE);

            adapterLayer = new LayerAdapter(activity, listLayers, itemWidth * 3 / 2);
            adapterLayer.listener = layerListener;
            rvCategory.setAdapter(adapterLayer);
            LoadLayersTask task = new LoadLayersTask(activity, listLayers, true);
            task.listener = callback;
            task.execute();
        }
    }

    /**
     * Same steps for filters, and on every call, owned or not, the filter detail panel is cleared
     * at the end.
     */
    public final void showTabEffect() {
        sku = "buy_all_filter";
        updateTab(R.id.btnShopFilter);

        adapterBackground = null;
        adapterLayer = null;
        adapterSticker = null;

        if (prefs.preferences.getBoolean(u.c("", "buy_all_filter"), false)) {
            tvBuyItem.setText("-");
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.color.bg_img_detail);
            btnBuyItem.setClickable(false);
            btnBuyItem.setFocusable(false);
            tvBought.setVisibility(View.VISIBLE);
            rvCategory.setAdapter(null);
        } else {
            String text = prefs.getSavedText(sku).equals("") ? getString(R.string.buy_filter) : prefs.getSavedText(sku);
            tvBuyItem.setText(text);
            tvBuyItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_shop_thumb, 0, 0, 0);
            btnBuyItem.setBackgroundResource(R.drawable.bg_text_clicked);
            btnBuyItem.setClickable(true);
            btnBuyItem.setFocusable(true);
            tvBought.setVisibility(View.GONE);

            adapterFilter = new FilterAdapter(activity, listFilters, itemWidth * 3 / 2);
            adapterFilter.listener = filterListener;
            rvCategory.setAdapter(adapterFilter);
            LoadFiltersTask task = new LoadFiltersTask(activity, listFilters);
            task.listener = callback;
            task.execute();
        }

        ((TextView) layoutDetail.findViewById(R.id.tvFilterName)).setText("");
        layoutDetail.findViewById(R.id.imgvFilterThumb).setVisibility(View.INVISIBLE);
        ((TextView) layoutDetail.findViewById(R.id.tvFilterNumber)).setText("");
    }

    /**
     * Inflates the shop layout and wires clicks, and defers two steps until after layout through
     * post(): margins that depend on the close button's width, and the first tab, which needs
     * itemWidth.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop, container, false);

        final ImageView btnClose = view.findViewById(R.id.btnCloseShop);
        btnClose.setOnClickListener(this);
        final View btnBuyAll = view.findViewById(R.id.btnBuyAll);
        btnBuyAll.setOnClickListener(this);

        final View layoutContent = view.findViewById(R.id.layoutContent);
        // post() runs after the views have been laid out, so getWidth returns the real width
        // rather than 0. With a 48 px close button, space is 24: the content gets 24 px margins on
        // each side and btnBuyAll a 48 px bottom margin.
        btnClose.post(new Runnable() {
            @Override
            public void run() {
                int space = btnClose.getWidth() / 2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutContent.getLayoutParams();
                params.setMargins(space, space, space, space);
                layoutContent.setLayoutParams(params);

                params = (RelativeLayout.LayoutParams) btnBuyAll.getLayoutParams();
                params.bottomMargin = space * 2;
                btnBuyAll.setLayoutParams(params);
            }
        });

        // updateTab compares each of these buttons' ids with the one it is given.
        btnTabView = new View[]{
                view.findViewById(R.id.btnShopBackground),
                view.findViewById(R.id.btnShopSticker),
                view.findViewById(R.id.btnShopLayer),
                view.findViewById(R.id.btnShopFilter)
        };
        for (View btn : btnTabView) {
            btn.setOnClickListener(this);
        }

        tvBuyItem = view.findViewById(R.id.tvBuyItem);
        btnBuyItem = view.findViewById(R.id.btnBuyItem);
        btnBuyItem.setOnClickListener(this);
        loadingView = view.findViewById(R.id.layout_loading);
        ImageView imgvLoading = view.findViewById(R.id.imgvLoading);
        // The spinner animation is started once here; callback only toggles loadingView's
        // visibility.
        Animation rotating = AnimationUtils.loadAnimation(activity, R.anim.anim_rotate_loading);
        imgvLoading.startAnimation(rotating);

        rvCategory = view.findViewById(R.id.rvListCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(1, false));
        rvCategory.setAdapter(null);
        // The four lists are created once here; adapters, load tasks and billing listeners all
        // read and change these same instances.
        listBackgrounds = new ArrayList<>();
        listStickers = new ArrayList<>();
        listLayers = new ArrayList<>();
        listFilters = new ArrayList<>();

        // itemWidth is only known after layout, so the first tab is shown from this post() rather
        // than directly.
        final View layoutItem = view.findViewById(R.id.layoutItem);
        layoutItem.post(new Runnable() {
            @Override
            public void run() {
                itemWidth = layoutItem.getWidth();

                switch (selectedItem) {
                    case 1: {
                        showTabBackground();
                        break;
                    }
                    case 2: {
                        showTabSticker();
                        break;
                    }
                    case 3: {
                        showTabLayer();
                        break;
                    }
                    case 4: {
                        showTabEffect();
                        break;
                    }
                    // Any selectedItem outside 1 to 4 shows the background tab but keeps its
                    // value, so a later tap on the background tab still reloads it.
                    default: {
                        showTabBackground();
                    }
                }
            }
        });

        rvCategoryDetail = view.findViewById(R.id.rvCategoryDetail);
        rvCategoryDetail.setLayoutManager(new LinearLayoutManager(1, false));
        rvCategory.setAdapter(null);
        tvBuyCategory = view.findViewById(R.id.btnBuyCategory);
        tvBuyCategory.setOnClickListener(this);

        layoutDetail = view.findViewById(R.id.layoutFilterDetail);
        tvBought = view.findViewById(R.id.tvBought);
        return view;
    }

    /**
     * Resets canPurchase on any result, even for another request code, then passes the result to
     * the billing helper while it still exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        canPurchase = true;

        if (billing == null) return;
        billing.a(requestCode, resultCode, data);
    }

    /**
     * Launches a purchase of the given SKU with request code 10001 and mPurchaseFinishedListener.
     * A null SKU, a missing helper or a failed flag check does nothing and leaves canPurchase
     * true.
     */
    public final void startPurchase(String sku) {
        if (billing != null && billing.c_4
                && !billing.h
                && sku != null) {
            // Cleared before launching so a second tap cannot start another purchase;
            // onActivityResult sets it back.
            canPurchase = false;

            try {
                // isPurchaseVerified later expects this same payload string.
                billing.a(activity, sku, 10001, mPurchaseFinishedListener, "YOUR_DEVELOPER_PAYLOAD"); // payload
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up state the rest of the class reads: activity, analytics, prefs and an empty listSku,
     * plus selectedItem read with key item and a default of 1.
     */
    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

        activity = (AppCompatActivity) g();
        analytics = FirebaseAnalytics.getInstance(activity);
        selectedItem = g.getInt("item", 1);
        listSku = new ArrayList<>();
        prefs = ShopPrefs.getInstance(activity);
    }

    /**
     * Highlights the tab whose id equals idBtn and resets the others, then clears the category
     * detail list and button, since they belong to the previous tab.
     */
    public final void updateTab(int idBtn) {
        for (View v : btnTabView) {
            if (v.getId() == idBtn) {
                //selected tab color
                v.setBackgroundResource(R.color.colorStartThird);
                // icon, text color of selected tab
                switch (v.getId()) {
                    case R.id.btnShopBackground: {
                        TextView tv = v.findViewById(R.id.tvShopBackground);
                        ImageView imgv = v.findViewById(R.id.imgvShopBackground);
                        imgv.setImageResource(R.drawable.ic_background_shop_chosen);
                        tv.setTextColor(Color.RED);
                        break;
                    }
                    case R.id.btnShopFilter: {
                        TextView tv = v.findViewById(R.id.tvShopFilter);
                        ImageView imgv = v.findViewById(R.id.imgvShopFilter);
                        imgv.setImageResource(R.drawable.ic_filter_shop_chosen);
                        tv.setTextColor(Color.RED);
                        break;
                    }
                    case R.id.btnShopLayer: {
                        TextView tv = v.findViewById(R.id.tvShopLayer);
                        ImageView imgv = v.findViewById(R.id.imgvShopLayer);
                        imgv.setImageResource(R.drawable.ic_layer_shop_chosen);
                        tv.setTextColor(Color.RED);
                        break;
                    }
                    case R.id.btnShopSticker: {
                        TextView tv = v.findViewById(R.id.tvShopSticker);
                        ImageView imgv = v.findViewById(R.id.imgvShopSticker);
                        imgv.setImageResource(R.drawable.ic_sticker_shop_chosen);
                        tv.setTextColor(Color.RED);
                        break;
                    }
                    // Reached only by an id other than the four tab ids, which btnTabView does not
                    // hold.
                    default: {
                        TextView tv = v.findViewById(R.id.tvShopBackground);
                        ImageView imgv = v.findViewById(R.id.imgvShopBackground);
                        imgv.setImageResource(R.drawable.ic_background_shop_chosen);
                        tv.setTextColor(Color.RED);
                        break;
                    }
                }
            } else {
                // normal tab color
                v.setBackgroundResource(android.R.color.transparent);
                // icon, text color of normal tab
                switch (v.getId()) {
                    case R.id.btnShopBackground: {
                        TextView tv = v.findViewById(R.id.tvShopBackground);
                        ImageView imgv = v.findViewById(R.id.imgvShopBackground);
                        imgv.setImageResource(R.drawable.ic_background_shop);
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                    case R.id.btnShopFilter: {
                        TextView tv = v.findViewById(R.id.tvShopFilter);
                        ImageView imgv = v.findViewById(R.id.imgvShopFilter);
                        imgv.setImageResource(R.drawable.ic_filter_shop);
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                    case R.id.btnShopLayer: {
                        TextView tv = v.findViewById(R.id.tvShopLayer);
                        ImageView imgv = v.findViewById(R.id.imgvShopLayer);
                        imgv.setImageResource(R.drawable.ic_layer_shop);
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                    case R.id.btnShopSticker: {
                        TextView tv = v.findViewById(R.id.tvShopSticker);
                        ImageView imgv = v.findViewById(R.id.imgvShopSticker);
                        imgv.setImageResource(R.drawable.ic_sticker_shop);
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                    default: {
                        TextView tv = v.findViewById(R.id.tvShopBackground);
                        ImageView imgv = v.findViewById(R.id.imgvShopBackground);
                        imgv.setImageResource(R.drawable.ic_background_shop);
                        tv.setTextColor(Color.WHITE);
                        break;
                    }
                }
            }
        }

        rvCategoryDetail.setAdapter(null);
        tvBuyCategory.setText("-");
        tvBuyCategory.setBackgroundResource(R.color.bg_img_detail);

    }

    /**
     * Routes every click wired in onCreateView; buy buttons are gated by canPurchase, and tab
     * buttons act only when the tab changes, so re-tapping the shown tab does not reload it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pops the back stack, then runs a second transaction with fade animations on this
            // fragment.
            case R.id.btnCloseShop: {
                // hide shop fragment
                FragmentManager fm = activity.getSupportFragmentManager();
                fm.popBackStack();
                fm = activity.getSupportFragmentManager();

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                fragmentTransaction.b(this);
                fragmentTransaction.a();
                break;
            }
            case R.id.btnBuyAll: {
                // The analytics event is logged before the dialog is built, and the dialog is
                // shown only when its dialog field exists.
                analytics.logEvent("BA_show_info_dialog", null);
                InfoDialog dialog = new InfoDialog(activity);
                if (dialog.dialog != null) {
                    dialog.dialog.show();
                }
                // The listener is set after show(), so it only receives calls made after this
                // line.
                dialog.listener = new InfoDialog.InfoDialogListener() {
                };
                break;
            }
            case R.id.btnBuyItem: {
                if (canPurchase) {
                    startPurchase(sku);
                }
                break;
            }
            case R.id.btnBuyCategory: {
                if (canPurchase) {
                    startPurchase(categorySku);
                }
                break;
            }

            case R.id.btnShopBackground: {
                if (selectedItem != 1) {
                    selectedItem = 1;
                    showTabBackground();
                }
                break;
            }
            case R.id.btnShopSticker: {
                if (selectedItem != 2) {
                    selectedItem = 2;
                    showTabSticker();
                }
                break;
            }
            case R.id.btnShopLayer: {
                if (selectedItem != 3) {
                    selectedItem = 3;
                    showTabLayer();
                }
                break;
            }
            case R.id.btnShopFilter: {
                if (selectedItem != 4) {
                    selectedItem = 4;
                    showTabEffect();
                }
                break;
            }
        }
    }

    /**
     * Only sets F; billing and the receiver are left in place.
     */
    @Override
    public void B() {
        F = true;
    }

    /**
     * Sets F, calls c() on the helper and clears billing so pending inventory and purchase
     * callbacks return early, then unregisters the receiver.
     */
    @Override
    public void x() {
        F = true;

        if (billing != null) billing.c();
        billing = null;

        // purchaseReceiver stays null when billing setup never succeeded, and then there is
        // nothing to unregister.
        if (purchaseReceiver != null) activity.unregisterReceiver(purchaseReceiver);
    }

    /**
     * Clears the filter detail panel, empties the detail list and resets the category buy button,
     * then notifies the given adapter. A null adapter, as held by a tab other than the shown one,
     * is skipped.
     */
    public static void resetFilterDetail(ShopFragment fragment, RecyclerView.Adapter adapter) {
        ((TextView) fragment.layoutDetail.findViewById(R.id.tvFilterName)).setText("");
        fragment.layoutDetail.findViewById(R.id.imgvFilterThumb).setVisibility(View.INVISIBLE);
        ((TextView) fragment.layoutDetail.findViewById(R.id.tvFilterNumber)).setText("");
        fragment.rvCategoryDetail.setAdapter(null);
        fragment.tvBuyCategory.setText("-");
        fragment.tvBuyCategory.setBackgroundResource(R.color.bg_img_detail);
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
