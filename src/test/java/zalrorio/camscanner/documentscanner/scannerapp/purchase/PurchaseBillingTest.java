package zalrorio.camscanner.documentscanner.scannerapp.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import java.util.function.BooleanSupplier;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingRepository;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.ChristmasActivityOffer;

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
        waitFor(() -> offer.billingViewModel.loadState.getValue() != null);
        return offer;
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private PreferenceAdapter prefs() {
        return PreferenceAdapter.getInstance(context);
    }

    @Test
    public void offerShowsContinueLaterAFailedPurchaseLeavesItUnpaidAndCloseFinishes() throws Exception {
        BillingClient.addTestProduct(new SkuDetails("{\"productId\":\"winter_pur\",\"type\":\"subs\",\"price\":\"$1.99\"}"));
        ChristmasActivityOffer offer = openOffer();
        View continueButton = offer.findViewById(R.id.cl_continue);
        assertNotEquals(View.VISIBLE, continueButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, continueButton.getVisibility());

        prefs().setAppPurchased(true);
        app.click(R.id.cl_continue);
        // The store's purchase flow fails here, and a failed flow clears the purchased flag.
        waitFor(() -> !prefs().isAppPurchased());
        assertFalse(offer.isFinishing());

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
