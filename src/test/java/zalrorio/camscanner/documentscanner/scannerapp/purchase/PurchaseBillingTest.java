package zalrorio.camscanner.documentscanner.scannerapp.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingRepository;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.ChristmasActivityOffer;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;

/**
 * A purchase screen against the Play Billing stand-in, which answers unpaid: the app must never
 * come out marked purchased.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseBillingTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final AppDriver app = new AppDriver();

    @Before
    public void freshSingletons() throws Exception {
        // The app's singletons would otherwise outlive the Application of an earlier test.
        BillingClient.clearTestData();
        PreferenceAdapter.instance = null;
        AppDatabase.instance = null;
        Field repository = BillingRepository.class.getDeclaredField("instance");
        repository.setAccessible(true);
        repository.set(null, null);
    }

    private ChristmasActivityOffer openOffer() {
        ChristmasActivityOffer offer = (ChristmasActivityOffer) app.open(new Intent(context, ChristmasActivityOffer.class));
        waitForStoreAnswer(offer.billingViewModel);
        return offer;
    }

    /** Until the purchases the store reported are processed (the repository's last step sets IS_SKU_DATA_INSERTED). */
    private void waitForStoreAnswer(BillingViewModel billing) {
        waitFor(() -> billing.loadState.getValue() != null && prefs().prefs.getBoolean("IS_SKU_DATA_INSERTED", false));
    }

    private PreferenceAdapter prefs() {
        return PreferenceAdapter.getInstance(context);
    }

    @Test
    public void paywallBuysTheChosenOptionButTheFailedFlowLeavesItUnpaidAndCloseFinishes() throws Exception {
        BillingClient.addTestProduct(new SkuDetails("{\"productId\":\"one_month\",\"type\":\"subs\",\"price\":\"$2.99\"}"));
        PurchaseActivity paywall = (PurchaseActivity) app.open(new Intent(context, PurchaseActivity.class));
        waitForStoreAnswer(paywall.billingViewModel);
        // The store's product and price reach the monthly option; yearly is chosen at first.
        TextView monthlyPrice = paywall.findViewById(R.id.tv_price_monthly);
        waitFor(() -> monthlyPrice.getText().toString().equals("$2.99"));
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.tv_trial).getVisibility());
        app.click(R.id.cl_monthly);
        assertNotEquals(View.VISIBLE, paywall.findViewById(R.id.tv_trial).getVisibility());

        prefs().setAppPurchased(true);
        app.click(R.id.btn_continue);
        // The store's purchase flow for one_month fails here, and a failed flow clears the flag.
        waitFor(() -> !prefs().isAppPurchased());
        assertFalse(paywall.isFinishing());

        app.click(R.id.purchaseCloseBtn);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void offerShowsContinueAfterTwoSecondsAndCloseFinishes() {
        ChristmasActivityOffer offer = openOffer();
        View continueButton = offer.findViewById(R.id.cl_continue);
        assertNotEquals(View.VISIBLE, continueButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, continueButton.getVisibility());
        app.click(R.id.iv_close);
        assertTrue(offer.isFinishing());
    }

    @Test
    public void storeWithoutPurchasesClearsAStalePurchasedFlag() {
        prefs().setAppPurchased(true);
        ChristmasActivityOffer offer = openOffer();
        assertEquals(Boolean.TRUE, offer.billingViewModel.loadState.getValue());
        assertFalse(prefs().isAppPurchased());
    }

    @Test
    public void purchaseWhoseSignatureFailsDoesNotUnlock() throws Exception {
        BillingClient.addTestPurchase(BillingClient.SkuType.INAPP, new Purchase(
                "{\"productId\":\"premium_tools\",\"purchaseToken\":\"t1\",\"purchaseState\":0}", "c2lnbmVk"));
        prefs().setAppPurchased(true);
        openOffer();
        assertFalse(prefs().isAppPurchased());
    }
}
