package unnamed;

import android.content.Context;

import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/**
 * The document that a tool (watermark, signature, eraser) started from the Tools tab works on:
 * one per process, released when the tool is done.
 */
public final class ToolDocument {
    public static ToolDocument instance;
    public HomeTable homeTable;
    public String fileName;

    public static ToolDocument getInstance(Context context) {
        if (instance == null) {
            instance = new ToolDocument();
        }
        return instance;
    }

    /** The tools tab's document, read afresh from the database (off the main thread). */
    public void updateFile(HomeTable document, AppDatabase db) {
        homeTable = db.recentDao().getRecent(document.getId());
        fileName = homeTable == null ? null : homeTable.getFileName();
    }

    public void release() {
        homeTable = null;
        fileName = null;
    }
}
