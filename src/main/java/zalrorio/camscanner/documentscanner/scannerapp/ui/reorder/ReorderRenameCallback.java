package zalrorio.camscanner.documentscanner.scannerapp.ui.reorder;

import java.io.File;

import app.main.RenameCallback;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/**
 * After the document was renamed from the pages screen's menu: shows the new name as its title; an
 * image document (its folder renamed) also stores the new name and thumbnail folder, and the pages
 * are read again from the renamed folder.
 */
public final class ReorderRenameCallback extends RenameCallback {
    public final ReorderActivity activity;

    public ReorderRenameCallback(ReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileRenamed(String fileName) {
        activity.tvTitle.setText(fileName);
    }

    @Override
    public void onFolderRenamed(String fileName) {
        onFileRenamed(fileName);
        HomeTable home = activity.homeTable;
        File thumbnail = new File(home.getThumbnailPath());
        home.setFileName(fileName);
        home.setThumbnailPath(new File(thumbnail.getParentFile().getParent(), fileName + "/" + thumbnail.getName()).getPath());
        new Thread(() -> {
            activity.db.recentDao().update(home);
            activity.getIntentData();
        }).start();
    }
}
