/*
 * A Runnable that loads a database row by id for one of three activities, with the constructor
 * that was used fixing the kind. Kind 0 stores the recent entry in
 * FilterImageActivity.pdfGenerator, posts its file name to the UI thread, and sets savePosition
 * from the number of files in its Filter folder. Kind 1 loads the entry for PdfViewerActivity,
 * posts UI update 4, and deletes the row if its PDF file no longer exists. Kind 2 loads the entry
 * with its sort data for ReorderActivity, builds the folder path and posts the reorder UI task.
 * Queries and file checks happen inside run, and only the follow-up tasks go through
 * runOnUiThread.
 */
package jb;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

import app.dao.RecentDao;
import app.reorder.ReorderUiTask;
import runnables.PdfViewerTask;
import t3.FileDeleteTask;

import kotlin.jvm.internal.Intrinsics;

public final class IdImageLoader implements Runnable {

    /**
     * 0 means FilterImageActivity, 1 means PdfViewerActivity and 2 means ReorderActivity; run
     * casts target according to this value.
     */
    public final int kind;
    public final Object target;
    /**
     * The row id passed to the DAO query.
     */
    public final int id;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final FilterImageActivity this$0 = (FilterImageActivity) this.target;
                final int index = this.id;
                final int default_REQUEST = FilterImageActivity.DEFAULT_REQUEST;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                final AppDatabase database = this$0.appDatabase;
                if (database == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
                // The result is stored even when it is null, so pdfGenerator is cleared when no
                // row matches.
                final HomeTable value = database.recentDao().getRecent(index);
                this$0.pdfGenerator = value;
                if (value != null) {
                    final String name = value.getFileName();
                    if (name != null) {
                        // FileDeleteTask is posted only when both the row and its file name exist.
                        this$0.runOnUiThread(new FileDeleteTask(this$0, name));
                    }
                }
                final File filesDir = this$0.getFilesDir();
                final HomeTable pdfFileEntity = this$0.pdfGenerator;
                final String string = "Filter/" + (pdfFileEntity == null ? null : pdfFileEntity.getFileName());
                final File[] listFiles = new File(filesDir, string).listFiles();

                // listFiles returns null for a missing folder, which leaves savePosition unchanged.
                // Otherwise it becomes the file count, e.g. 4 files give 4.
                if (listFiles != null) {
                    this$0.savePosition = listFiles.length;
                }
                return;
            }

            case 1: {
                final PdfViewerActivity this$2 = (PdfViewerActivity) this.target;
                final int index2 = this.id;
                final int no_RESULT = PdfViewerActivity.NO_RESULT;
                Intrinsics.checkNotNullParameter(this$2, "this$0");
                final AppDatabase database2 = this$2.db;
                if (database2 != null) {
                    // The entity is assigned before update 4 is posted, and a null result is
                    // stored as well.
                    this$2.setPdfFileEntity(database2.recentDao().getRecent(index2));
                    this$2.runOnUiThread(new PdfViewerTask(this$2, 4));
                    final HomeTable pdfFileEntity2 = this$2.getPdfFileEntity();
                    // Only PDF entries are checked, and their path must be non-null. If the file
                    // is gone from disk, the row is deleted and the kind 5 update is posted.
                    if (pdfFileEntity2 != null && pdfFileEntity2.isPdfFile()) {
                        final String filePath = pdfFileEntity2.getPdfPath();
                        Intrinsics.checkNotNull(filePath);
                        if (!new File(filePath).exists()) {
                            final AppDatabase database3 = this$2.db;
                            if (database3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("db");
                                throw null;
                            } else {
                                final RecentDao recentDao = database3.recentDao();
                                final HomeTable pdfFileEntity3 = this$2.getPdfFileEntity();
                                Intrinsics.checkNotNull(pdfFileEntity3);
                                // The deleted row is the entity just loaded, read again through
                                // getPdfFileEntity.
                                recentDao.delete(pdfFileEntity3);
                                this$2.runOnUiThread(new PdfViewerTask(this$2, 5));
                            }
                        }
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
            }

            default: {
                // Every constructor sets kind to 0, 1 or 2, so this branch only serves
                // ReorderActivity.
                final ReorderActivity this$3 = (ReorderActivity) this.target;
                final int index3 = this.id;
                Intrinsics.checkNotNullParameter(this$3, "this$0");
                final AppDatabase database4 = this$3.db;
                if (database4 != null) {
                    // A missing row leaves recentWithSorts and homeTable null, and the path ends in
                    // "Filter/null".
                    final HomeAndSort recentWithSorts = database4.recentDao().getRecentWithSorts(index3);
                    this$3.recentWithSorts = recentWithSorts;
                    this$3.homeTable = ((recentWithSorts == null) ? null : recentWithSorts.getHomeTable());
                    final File filesDir2 = this$3.getFilesDir();
                    final HomeTable pdf = this$3.homeTable;
                    final String string2 = "Filter/" + (pdf != null ? pdf.getFileName() : null);
                    // For example, a row named Scan1 gives the path filesDir/Filter/Scan1.
                    final String path = new File(filesDir2, string2).getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "File(filesDir, \"Filter/\"\u2026homeTable?.fileName).path");
                    // folderPath and homeTable are assigned before the UI task is posted.
                    this$3.folderPath = path;
                    this$3.runOnUiThread(new ReorderUiTask(this$3, 1));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("db");
                    throw null;
                }
            }
        }
    }

    /**
     * Each constructor sets the kind that matches its target type, and both fields are final, so
     * the cast in run always agrees with the object stored.
     */
    public IdImageLoader(FilterImageActivity target, int id) {
        this.kind = 0;
        this.target = target;
        this.id = id;
    }

    public IdImageLoader(PdfViewerActivity target, int id) {
        this.kind = 1;
        this.target = target;
        this.id = id;
    }

    public IdImageLoader(ReorderActivity target, int id) {
        this.kind = 2;
        this.target = target;
        this.id = id;
    }
}
