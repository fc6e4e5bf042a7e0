// Stand-in for Google Play Billing (the 3.x API with SkuDetails and queryPurchases): there is no
// Play Store here, so it answers unpaid. It connects, owns no purchases and offers no products;
// launching a purchase fails with BILLING_UNAVAILABLE. Only a test's own call (the test hooks at
// the end, which the library does not have) can add a purchase or a product.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();
    private static final List<SkuDetails> testProducts = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (testProducts) {
            for (SkuDetails details : testProducts) {
                if (details.getType().equals(params.getSkuType()) && params.getSkusList().contains(details.getSku())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (testPurchases) {
            List<Purchase> owned = testPurchases.get(skuType);
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""),
                    owned == null ? new ArrayList<>() : new ArrayList<>(owned));
        }
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    /** No Play Store to pay in: the flow fails, and the listener hears so as after a real failed flow. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play billing is not available here");
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(unavailable, null));
        }
        return unavailable;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    // Test hooks of this stand-in; only tests call them.

    /** The store will report this purchase as owned, of the given SkuType. */
    public static void addTestPurchase(String skuType, Purchase purchase) {
        synchronized (testPurchases) {
            testPurchases.computeIfAbsent(skuType, k -> new ArrayList<>()).add(purchase);
        }
    }

    /** The store will offer this product. */
    public static void addTestProduct(SkuDetails details) {
        synchronized (testProducts) {
            testProducts.add(details);
        }
    }

    public static void clearTestData() {
        synchronized (testPurchases) {
            testPurchases.clear();
        }
        synchronized (testProducts) {
            testProducts.clear();
        }
    }
}
