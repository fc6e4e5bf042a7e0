/*
 * Loads one recent entry by id on a worker thread and stores both the record and its item on the
 * activity. It then posts FileDeleteTask with the extra value to the UI thread. If the item is a
 * file rather than a folder and its path no longer exists, it removes the entry and posts
 * ImageViewerAction kind 2, which shows a toast and closes the screen.
 */
package app.imageviewer.tasks;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerActivity;
import app.dao.RecentDao;
import actions.FileDeleteTask;
import entities.PdfGenerator;
import entities.RecentWithSorts;

public final class PageLoadTask implements Runnable {
    public final ImageViewerActivity activity;
    public final int pageId;
    public final Integer extra;

    public PageLoadTask(ImageViewerActivity activity, int pageId, Integer extra) {
        this.activity = activity;
        this.pageId = pageId;
        this.extra = extra;
    }

    @Override
    public final void run() {
        ImageViewerActivity activity = this.activity;
        int pageId = this.pageId;
        Integer extra = this.extra;
        AppDatabase db = activity.db;
        RecentWithSorts record = db.recentDao().getById(pageId);
        activity.currentRecord = record;
        // A missing row leaves both fields null, which skips the file check below.
        activity.currentPdf = record == null ? null : record.item;
        activity.runOnUiThread(new FileDeleteTask(activity, extra));
        PdfGenerator current = activity.currentPdf;
        // Drop the entry when its file no longer exists on disk
        if (current != null && !current.isFolder) {
            String path = current.path;
            // A null path is skipped and is not treated as a missing file.
            if (path != null && !new File(path).exists()) {
                AppDatabase database = activity.db;
                RecentDao recentDao = database.recentDao();
                PdfGenerator missing = activity.currentPdf;
                recentDao.delete(missing);
                activity.runOnUiThread(new ImageViewerAction(activity, 2));
            }
        }
    }
}
