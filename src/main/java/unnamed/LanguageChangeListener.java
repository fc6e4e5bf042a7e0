package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;

/** The language dialog's choice: its code is stored as APP_LANGUAGE and then applied. */
public final class LanguageChangeListener implements RadioGroup.OnCheckedChangeListener {
    /** The dialog's buttons and the codes stored for them, in the same order. */
    private static final int[] BUTTONS = {R.id.rb_afrikan, R.id.rb_arabic, R.id.rb_german, R.id.rb_greek,
            R.id.rb_english, R.id.rb_spanish, R.id.rb_persian, R.id.rb_french, R.id.rb_hindi, R.id.rb_indonesian,
            R.id.rb_italian, R.id.rb_japnese, R.id.rb_korean, R.id.rb_malay, R.id.rb_dutch, R.id.rb_polish,
            R.id.rb_portguese, R.id.rb_russian, R.id.rb_thai, R.id.rb_turkish, R.id.rb_vietnamese, R.id.rb_chinese};
    private static final String[] CODES = {"af", "ar", "de", "el", "en", "es", "fa", "fr", "hi", "in", "it",
            "ja", "ko", "ms", "nl", "pl", "pt", "ru", "th", "tr", "vi", "zh"};

    public final SharedPreferences.Editor editor;
    public final PreferenceAdapter preferenceAdapter;
    public final Dialog dialog;
    public final LanguageSelectListener listener;

    public LanguageChangeListener(SharedPreferences.Editor editor, PreferenceAdapter preferenceAdapter, Dialog dialog, LanguageSelectListener listener) {
        this.editor = editor;
        this.preferenceAdapter = preferenceAdapter;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = 0;
        while (BUTTONS[index] != checkedId) {
            index++;
        }
        preferenceAdapter.editor.putString("APP_LANGUAGE", CODES[index]).commit();
        dialog.dismiss();
        listener.onLanguageSelected(CODES[index], ((RadioButton) group.findViewById(checkedId)).getText());
    }
}
