package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;

/** Stores the inner editor's page with its new filter, then returns the filter to the page viewer. */
public final class SaveFilterRunnable implements Runnable {
    public final ImageEditInnerActivity activity;
    public final int filterIndex;

    public SaveFilterRunnable(ImageEditInnerActivity activity, int filterIndex) {
        this.activity = activity;
        this.filterIndex = filterIndex;
    }

    @Override
    public void run() {
        activity.database.sortDao().updateAll(Collections.singletonList(activity.sortTable));
        activity.runOnUiThread(() -> {
            Intent data = new Intent();
            data.putExtra("current_filter", filterIndex);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        });
    }
}
