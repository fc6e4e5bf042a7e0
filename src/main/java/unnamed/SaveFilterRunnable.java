package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;

/**
 * Stores the inner editor's page with its new filter, then has the view model write the page,
 * filtered, over its file (the sort table keeps no filter); the written path reaches the screen's
 * filterResult observer, which returns the filter to the page viewer.
 */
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
        ImageFilterModel page = new ImageFilterModel();
        page.imagePath = activity.imageFile.getPath();
        page.filterType = activity.filterModels.get(filterIndex).getFilterType();
        ArrayList<ImageFilterModel> pages = new ArrayList<>(Collections.singletonList(page));
        activity.runOnUiThread(() -> activity.filterViewModel.applyFilters(pages, activity.sortTable.getName(), 1, 100, 1,
                activity.database, false, false, null, null, 0, true, null));
    }
}
