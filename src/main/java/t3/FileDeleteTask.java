package t3;

import java.io.File;
import java.util.ArrayList;

import jb.DelayedSaveTask;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;

/**
 * The filter screen's database steps, run off the UI thread unless said otherwise. The constructor
 * picks the job: a saved PDF's row is inserted; saved pages are added to the document being edited;
 * a document's name is shown in the title (on the UI thread). A save ends with the screen closing
 * with the document's id.
 */
public final class FileDeleteTask implements Runnable {
    private final FilterImageActivity activity;
    private final HomeTable document;
    private final ArrayList<String> pages;
    private final String name;

    public FileDeleteTask(FilterImageActivity activity, HomeTable document) {
        this(activity, document, null, null);
    }

    public FileDeleteTask(FilterImageActivity activity, ArrayList<String> pages) {
        this(activity, null, pages, null);
    }

    public FileDeleteTask(FilterImageActivity activity, String name) {
        this(activity, null, null, name);
    }

    private FileDeleteTask(FilterImageActivity activity, HomeTable document, ArrayList<String> pages, String name) {
        this.activity = activity;
        this.document = document;
        this.pages = pages;
        this.name = name;
    }

    @Override
    public void run() {
        if (name != null) {
            activity.tvfileName.setText(name);
            return;
        }
        long id;
        if (document != null) {
            id = activity.appDatabase.recentDao().insert(document);
        } else {
            HomeTable edited = activity.pdfGenerator;
            id = edited.getId();
            addPages(activity.appDatabase, (int) id, activity.savePosition, pages);
            edited.setNoOfPages(edited.getNoOfPages() + pages.size());
            activity.appDatabase.recentDao().update(edited);
        }
        activity.runOnUiThread(new DelayedSaveTask(activity, id, 0));
    }

    /** Inserts a page row for each file, numbered on from firstIndex. */
    public static void addPages(AppDatabase db, int documentId, int firstIndex, ArrayList<String> pages) {
        ArrayList<SortTable> rows = new ArrayList<>();
        for (int i = 0; i < pages.size(); i++) {
            SortTable row = new SortTable();
            row.setName(new File(pages.get(i)).getName());
            row.setSortIndex(firstIndex + i);
            row.setParentId(documentId);
            rows.add(row);
        }
        db.sortDao().insertAll(rows);
    }
}
