package zalrorio.camscanner.documentscanner.scannerapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Drives the app under Robolectric the way Android would: the Application is created first, the
 * manifest's launcher activity starts, and every activity that a screen starts is created in turn
 * while the main looper runs posted tasks and timers.
 */
public final class AppDriver {
    private ActivityController<? extends Activity> controller;

    /**
     * Robolectric keeps loaded classes from one test to the next, and with them the statics that
     * hold an earlier test's Application (whose data folder is gone): the app's database, its
     * preferences, FileProvider's storage roots, the lifecycle library's shared AndroidViewModel
     * factory and the picker's last-click time (the clock starts over with each test, so a pick in
     * the test before looked like a double click); and the theme and
     * language a screen chose. A device starts each process without them, so each driver does.
     */
    public AppDriver() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        try {
            AppDatabase.instance = null;
            PreferenceAdapter.instance = null;
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            Field lastClick = com.luck.picture.lib.tools.DoubleUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            java.lang.reflect.Method locales = AppCompatDelegate.class.getDeclaredMethod("resetStaticRequestedAndStoredLocales");
            locales.setAccessible(true);
            locales.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launch);
    }

    /** A later start of the app (intro seen, no purchase screen this time) up to the main screen. */
    public MainNavigationActivity startToMain() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("IS_INTRO_SHOWN", true).putInt("PURCHASE_COUNT_SCREEN", 1).commit();
        start();
        return followTo(MainNavigationActivity.class, 20_000);
    }

    /** Starts the activity that the intent names, as Android would on startActivity. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            controller = Robolectric.buildActivity(type, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return controller == null ? null : controller.get();
    }

    /**
     * Lets the app run up to maxMillis of clock time, in steps; returns the next activity that a
     * screen starts (created and resumed), or null when none starts in that time.
     */
    public Activity follow(long maxMillis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long waited = 0; waited <= maxMillis; waited += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                if (controller != null && !controller.get().isFinishing()) {
                    controller.pause().stop();
                }
                return open(next);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    /** Follows started activities until one of the given type is in front. */
    public <T extends Activity> T followTo(Class<T> type, long maxMillis) {
        Activity activity = current();
        while (!type.isInstance(activity)) {
            activity = follow(maxMillis);
            if (activity == null) {
                throw new AssertionError("no " + type.getSimpleName() + " started; last screen " + current());
            }
        }
        return type.cast(activity);
    }

    /**
     * Runs the main looper, its clock on in small steps, while work on other threads (the database,
     * the screens' workers) posts back to it, until the condition holds; fails after about 12 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Clicks a view of the current screen and runs what it posts. */
    public void click(int viewId) {
        View view = current().findViewById(viewId);
        if (view == null) {
            throw new AssertionError("no view " + viewId + " on " + current());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown on the current screen and on the dialog in front of it, if any. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(current().getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
