package androidx.emoji2.text;

import java.util.ArrayList;

import jb.DelayedSaveTask;
import t3.FileDeleteTask;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

/**
 * The app's own task (the minifier put it in this package): off the UI thread, inserts a new image
 * document's row and a page row for each saved file, then closes the filter screen with its id.
 */
public final class PdfSaveTask implements Runnable {
    private final FilterImageActivity activity;
    private final HomeTable document;
    private final ArrayList<String> pages;

    public PdfSaveTask(FilterImageActivity activity, HomeTable document, ArrayList<String> pages) {
        this.activity = activity;
        this.document = document;
        this.pages = pages;
    }

    @Override
    public void run() {
        long id = activity.appDatabase.recentDao().insert(document);
        FileDeleteTask.addPages(activity.appDatabase, (int) id, 0, pages);
        activity.runOnUiThread(new DelayedSaveTask(activity, id, 1));
    }
}
