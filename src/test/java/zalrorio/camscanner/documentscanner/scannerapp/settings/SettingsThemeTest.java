package zalrorio.camscanner.documentscanner.scannerapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.MyApplication;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** The settings tab's theme and language dialogs, from a later start of the app. */
@RunWith(RobolectricTestRunner.class)
public class SettingsThemeTest {

    @Test
    public void aChosenThemeIsStoredLabelledAndApplied() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver driver = new AppDriver();
        MainNavigationActivity main = driver.startToMain();
        driver.click(R.id.navigation_settings);
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        SettingFragment settings = (SettingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        driver.click(R.id.cl_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_dark).performClick();

        assertFalse(dialog.isShowing());
        assertEquals(app.getString(R.string.dark), settings.themeDescText.getText().toString());
        assertEquals("dark", app.getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE).getString("APP_THEME", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void theChosenThemeAndLanguageHoldAtTheNextStart() {
        // Below Android 13 the app alone keeps its language: the build's version is set to 12's.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            AppDriver driver = new AppDriver();
            driver.startToMain();
            driver.click(R.id.navigation_settings);
            driver.click(R.id.cl_theme);
            ShadowDialog.getLatestDialog().findViewById(R.id.rb_dark).performClick();
            driver.click(R.id.cl_language);
            ShadowDialog.getLatestDialog().findViewById(R.id.rb_french).performClick();

            // A new process: the Application is created first, then the launcher starts.
            AppDriver next = new AppDriver();
            ((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
            MainNavigationActivity main = next.startToMain();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
