package unnamed;

import java.io.File;
import java.util.Collections;

import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * A page's image file was renamed from the page viewer's sheet: the page row takes the new name
 * (and the document's thumbnail path, when that page was the thumbnail), stored off the main
 * thread; the page is redrawn.
 */
public final class PageNameCallback extends RenameCallback {
    public final String folder;
    public final File pageFile;
    public final ImageEditActivity activity;
    public final File thumbnailFile;
    public final SortTable sortTable;

    public PageNameCallback(String folder, File pageFile, ImageEditActivity activity, File thumbnailFile, SortTable sortTable) {
        this.folder = folder;
        this.pageFile = pageFile;
        this.activity = activity;
        this.thumbnailFile = thumbnailFile;
        this.sortTable = sortTable;
    }

    @Override
    public void onPdfRenamed(File renamed) {
        if (renamed == null) {
            return;
        }
        sortTable.setName(renamed.getName());
        HomeTable homeTable = activity.homeTable;
        boolean wasThumbnail = pageFile.getName().equals(thumbnailFile.getName());
        if (wasThumbnail) {
            homeTable.setThumbnailPath(new File(folder, renamed.getName()).getPath());
        }
        new Thread(() -> {
            activity.database.sortDao().updateAll(Collections.singletonList(sortTable));
            if (wasThumbnail) {
                activity.database.recentDao().update(homeTable);
            }
            activity.runOnUiThread(new DelayedRunnable(activity, 1));
        }).start();
    }
}
