package unnamed;

import android.app.Activity;
import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * Confirmed delete in the page viewer: the document's row goes (its pages with it, by the schema's
 * cascade) off the main thread, then the screen closes reporting is_file_delete.
 */
public final class DeleteCallback extends RenameCallback {
    public final ImageEditActivity activity;
    public final HomeTable homeTable;

    public DeleteCallback(ImageEditActivity activity, int kind, HomeTable homeTable) {
        this.activity = activity;
        this.homeTable = homeTable;
    }

    @Override
    public void onFileDeleted() {
        new Thread(() -> {
            activity.database.recentDao().delete(homeTable);
            activity.runOnUiThread(() -> {
                if (activity.getCallingActivity() != null) {
                    activity.setResult(Activity.RESULT_OK, new android.content.Intent().putExtra("is_file_delete", true));
                }
                activity.finish();
            });
        }).start();
    }
}
