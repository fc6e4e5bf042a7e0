package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/** A retaken picture replaces the page's image file off the main thread; the page is then redrawn. */
public final class RetakeRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final SortTable sortTable;
    public final ImageFilterModel picture;
    public final int position;

    public RetakeRunnable(ImageEditActivity activity, SortTable sortTable, ImageFilterModel picture, int position) {
        this.activity = activity;
        this.sortTable = sortTable;
        this.picture = picture;
        this.position = position;
    }

    @Override
    public void run() {
        File page = new File(new File(activity.homeTable.getThumbnailPath()).getParent(), sortTable.getName());
        try {
            Files.copy(new File(picture.imagePath).toPath(), page.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        activity.runOnUiThread(() -> activity.viewPagerAdapter.notifyItemChanged(position));
    }
}
