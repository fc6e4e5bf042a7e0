package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/** A chosen language shows on the settings tab and becomes the app's locale. */
public final class LanguageSelectListener {
    public final SettingFragment fragment;
    public final Activity activity;

    public LanguageSelectListener(SettingFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void onLanguageSelected(String code, CharSequence name) {
        fragment.languageDescText.setText(name);
        apply(code);
    }

    /** Makes the language code (a stored APP_LANGUAGE) the app's locale. */
    public static void apply(String code) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code));
    }
}
