package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import java.util.Arrays;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;

/**
 * The theme dialog's choice: stored as APP_THEME ("default", "light", "dark"), passed to the
 * settings tab's label (0, 1, 2) and applied to the app.
 */
public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    private static final String[] THEMES = {"default", "light", "dark"};
    public final SharedPreferences.Editor editor;
    public final PreferenceAdapter preferenceAdapter;
    public final Dialog dialog;
    public final DialogListener listener;
    public final Activity activity;

    public ThemeChangeListener(SharedPreferences.Editor editor, PreferenceAdapter preferenceAdapter, Dialog dialog, DialogListener listener, Activity activity) {
        this.editor = editor;
        this.preferenceAdapter = preferenceAdapter;
        this.dialog = dialog;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int choice = checkedId == R.id.rb_light ? 1 : checkedId == R.id.rb_dark ? 2 : 0;
        preferenceAdapter.editor.putString("APP_THEME", THEMES[choice]).commit();
        dialog.dismiss();
        listener.onItemClick(choice);
        apply(THEMES[choice]);
    }

    /** Applies a stored APP_THEME; any other value, as the settings tab's label, is the system's. */
    public static void apply(String theme) {
        int choice = Math.max(0, Arrays.asList(THEMES).indexOf(theme));
        AppCompatDelegate.setDefaultNightMode(new int[]{AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
                AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES}[choice]);
    }
}
