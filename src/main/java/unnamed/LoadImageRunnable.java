package unnamed;

import java.io.File;
import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerBinding;

/**
 * Loads the inner editor's page off the main thread: the document by id, its page named fileName
 * (else the one at position), the page's file beside the document's thumbnail; then shows it with
 * its stored filter marked.
 */
public final class LoadImageRunnable implements Runnable {
    public final ImageEditInnerActivity activity;
    public final int id;
    public final Integer position;
    public final String fileName;

    public LoadImageRunnable(ImageEditInnerActivity activity, int id, Integer position, String fileName, int kind) {
        this.activity = activity;
        this.id = id;
        this.position = position;
        this.fileName = fileName;
    }

    /** The page named fileName, else the one at position; null when neither is there. */
    public static SortTable findPage(List<SortTable> pages, String fileName, Integer position) {
        for (SortTable sort : pages) {
            if (sort.getName().equals(fileName)) {
                return sort;
            }
        }
        return position != null && position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    @Override
    public void run() {
        HomeAndSort document = activity.database.recentDao().getRecentWithSorts(id);
        if (document == null || document.getHomeTable() == null) {
            return;
        }
        SortTable shown = findPage(document.getSortList(), fileName, position);
        if (shown == null) {
            return;
        }
        activity.homeTable = document.getHomeTable();
        activity.sortTable = shown;
        activity.imageFile = new File(new File(activity.homeTable.getThumbnailPath()).getParent(), shown.getName());
        activity.runOnUiThread(() -> {
            ImageEditInnerBinding binding = (ImageEditInnerBinding) activity.getBinding();
            activity.selectFilter(shown.getFilterType());
            activity.applyFilter(shown, binding.photoViewer, binding.progressBar, binding.newDrawingView, shown.getFilterType());
        });
    }
}
