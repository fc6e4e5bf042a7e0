package unnamed;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * Loads a document with its pages (by id) off the main thread for the page viewer and hands it to
 * the view model, whose observer shows it at position.
 */
public final class LoadRunnable implements Runnable {
    public final ImageEditActivity activity;
    public final int id;
    public final Integer position;

    public LoadRunnable(ImageEditActivity activity, int id, Integer position, int kind) {
        this.activity = activity;
        this.id = id;
        this.position = position;
    }

    @Override
    public void run() {
        if (position != null) {
            activity.position = position;
        }
        activity.imageviewerViewModel.getImageViewerData().postValue(activity.database.recentDao().getRecentWithSorts(id));
    }
}
