package unnamed;

import app.ui.DateFormatAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.CalendarActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.setting.SettingFragment;

/**
 * A tapped date pattern becomes the date stamp screen's pattern and the shown date follows it;
 * a chosen theme (0 default, 1 light, 2 dark) becomes the settings tab's theme label.
 */
public final class DialogListener implements DateFormatAdapter.Listener {
    public final CalendarActivity activity;
    public final SettingFragment fragment;

    public DialogListener(int kind, CalendarActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public DialogListener(int kind, SettingFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        if (fragment != null) {
            fragment.themeDescText.setText(fragment.getString(new int[]{R.string.system_default, R.string.light, R.string.dark}[position]));
            return;
        }
        activity.dateFormat = activity.dateFormats.get(position);
        activity.updateDateLabel();
    }
}
