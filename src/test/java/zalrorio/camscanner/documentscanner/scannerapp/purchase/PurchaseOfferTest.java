package zalrorio.camscanner.documentscanner.scannerapp.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.PermissionActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.BlackFridayActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.WinterOfferActivity;

/** The offer screens shown after the splash: close appears late and leads on to the app. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOfferTest {
    private final Application context = ApplicationProvider.getApplicationContext();
    private final AppDriver app = new AppDriver();

    @Before
    public void freshPreferences() {
        // The adapter would otherwise keep the preferences of an earlier test's Application.
        PreferenceAdapter.instance = null;
    }

    private String closeAndFollow(Class<? extends Activity> offerType) {
        Activity offer = app.open(new Intent(context, offerType));
        View close = offer.findViewById(R.id.iv_close);
        assertNotEquals(View.VISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, close.getVisibility());
        app.click(R.id.iv_close);
        assertTrue(offer.isFinishing());
        return shadowOf(context).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void closeWithNoAdCachedOpensTheMainScreen() {
        assertEquals(MainNavigationActivity.class.getName(), closeAndFollow(BlackFridayActivity.class));
    }

    @Test
    public void closeWhenTheAppStartsOnTheCameraAsksForItFirst() {
        PreferenceAdapter.getInstance(context).editor.putBoolean("CAMERA_HOME_SCREEN", true).commit();
        assertEquals(PermissionActivity.class.getName(), closeAndFollow(WinterOfferActivity.class));
    }
}
