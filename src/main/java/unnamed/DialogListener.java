package unnamed;

import app.ui.DateFormatAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.CalendarActivity;

/** A tapped date pattern becomes the date stamp screen's pattern and the shown date follows it. */
public final class DialogListener implements DateFormatAdapter.Listener {
    public final CalendarActivity activity;

    public DialogListener(int kind, CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        activity.dateFormat = activity.dateFormats.get(position);
        activity.updateDateLabel();
    }
}
