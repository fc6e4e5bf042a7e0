/*
 * Runs one change to the recent-items table through the activity's database, then hands control
 * back to the viewer screen on the UI thread. Kind 0 inserts the item and posts ImageViewerAction
 * kind 3. Any other kind deletes the item and posts kind 4.
 */
package app.imageviewer.tasks;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerActivity;
import entities.PdfGenerator;

public final class HomeTableTask implements Runnable {
    public final int kind;
    public final PdfGenerator item;
    public final ImageViewerActivity activity;

    public HomeTableTask(ImageViewerActivity activity, PdfGenerator item, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        // Any value other than 0, not only 1, takes the delete branch.
        switch (this.kind) {
            case 0: {
                ImageViewerActivity activity = this.activity;
                AppDatabase db = activity.db;
                db.recentDao().insert(this.item);
                activity.runOnUiThread(new ImageViewerAction(activity, 3));
                return;
            }
            default: {
                ImageViewerActivity activity = this.activity;
                AppDatabase db = activity.db;
                db.recentDao().delete(this.item);
                activity.runOnUiThread(new ImageViewerAction(activity, 4));
                return;
            }
        }
    }
}
