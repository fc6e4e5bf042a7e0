package zalrorio.camscanner.documentscanner.scannerapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash;

/** The splash's routing rules on later starts (app/splash). */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {
    private SharedPreferences prefs;

    @Before
    public void laterStart() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("IS_INTRO_SHOWN", true).commit();
    }

    @Test
    public void startsAlternateBetweenThePurchaseScreenAndMain() {
        AppDriver app = new AppDriver();
        app.start();
        app.followTo(PurchaseAfterSplash.class, 20_000);
        assertEquals(1, prefs.getInt("PURCHASE_COUNT_SCREEN", 0));
        // the remote config's defaults were copied into the preferences
        assertTrue(prefs.getBoolean("splash_inter", false));
        assertEquals(5, prefs.getInt("AD_COUNT", 0));
        app.follow(2_500);
        app.click(R.id.purchaseCloseBtn);
        app.followTo(MainNavigationActivity.class, 1_000);

        AppDriver again = new AppDriver();
        again.start();
        MainNavigationActivity main = again.followTo(MainNavigationActivity.class, 20_000);
        assertEquals(2, prefs.getInt("PURCHASE_COUNT_SCREEN", 0));
        assertTrue(main.getIntent().getBooleanExtra("SHOW_HALOWEEN", false));
    }

    @Test
    public void aPurchasedUserGoesStraightToMain() {
        prefs.edit().putBoolean("APP_PURCHASED", true).commit();
        AppDriver app = new AppDriver();
        app.start();
        app.followTo(MainNavigationActivity.class, 1_000);
        assertFalse(prefs.contains("splash_inter"));
        assertEquals(0, prefs.getInt("PURCHASE_COUNT_SCREEN", 0));
    }

    @Test
    public void aPlayInstallOnAnEvenCountTriesTheAppOpenAdThenGoesToMain() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setInstallSourceInfo(context.getPackageName(), "com.android.vending", "com.android.vending");
        prefs.edit().putInt("PURCHASE_COUNT_SCREEN", 1).commit();
        AppDriver app = new AppDriver();
        app.start();
        MainNavigationActivity main = app.followTo(MainNavigationActivity.class, 20_000);
        // the stand-in fills no ad, so the load failure leads on at once, well before the 15 s timer
        assertTrue(main.getIntent().getBooleanExtra("SHOW_HALOWEEN", false));
        assertEquals(2, prefs.getInt("PURCHASE_COUNT_SCREEN", 0));
    }

    @Test
    public void theAdClickWindowResetsAfterADay() {
        long dayAndAnHourAgo = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        prefs.edit().putLong("COUNT_TIME", dayAndAnHourAgo).putInt("AD_CLICKED_COUNT", 3).commit();
        AppDriver app = new AppDriver();
        app.start();
        app.follow(20_000);
        assertEquals(0, prefs.getInt("AD_CLICKED_COUNT", -1));
        assertTrue(prefs.getLong("COUNT_TIME", 0) > dayAndAnHourAgo);
    }
}
