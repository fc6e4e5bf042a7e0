package zalrorio.camscanner.documentscanner.scannerapp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.IntroScreenActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment;

/** The app's start: a first run goes from the splash through the intro's pages to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunReachesTheMainScreenThroughTheIntro() {
        AppDriver app = new AppDriver();
        assertTrue(app.start() instanceof SplashActivity);
        IntroScreenActivity intro = app.followTo(IntroScreenActivity.class, 20_000);
        assertTrue(app.texts().contains(intro.getString(R.string.intro_title_1)));
        app.click(R.id.cl_continue);
        assertTrue(app.texts().contains(intro.getString(R.string.intro_title_2)));
        app.click(R.id.cl_continue);
        assertTrue(app.texts().contains(intro.getString(R.string.intro_title_3)));
        app.click(R.id.cl_continue);

        MainNavigationActivity main = app.followTo(MainNavigationActivity.class, 5_000);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("IS_INTRO_SHOWN", false));
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
    }
}
