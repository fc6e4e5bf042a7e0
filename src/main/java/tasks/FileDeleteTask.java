package tasks;

import android.app.Activity;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

/**
 * After the delete dialog removed a stored document's files: drops its row off the UI thread, then
 * the viewer that showed it closes.
 */
public final class FileDeleteTask implements Runnable {
    public final PdfViewerActivity activity;
    public final HomeTable record;

    public FileDeleteTask(PdfViewerActivity activity, HomeTable record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void run() {
        activity.db.recentDao().delete(record);
        activity.runOnUiThread(() -> {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        });
    }
}
