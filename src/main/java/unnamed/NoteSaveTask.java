package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.Collections;

import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/**
 * Stores a page's note off the main thread (mode 0: the note given, mode 1: a blank note clears
 * it), then closes the sheet.
 */
public final class NoteSaveTask implements Runnable {
    public final SortTable sortTable;
    public final String note;
    public final NotesBottomSheet sheet;
    public final int mode;

    public NoteSaveTask(SortTable sortTable, String note, NotesBottomSheet sheet, int mode) {
        this.sortTable = sortTable;
        this.note = note;
        this.sheet = sheet;
        this.mode = mode;
    }

    @Override
    public void run() {
        sortTable.setNotes(mode == 0 ? note : "");
        sortTable.setNote(mode == 0);
        sheet.database.sortDao().updateAll(Collections.singletonList(sortTable));
        FragmentActivity activity = sheet.getActivity();
        if (activity != null) {
            activity.runOnUiThread(sheet::dismiss);
        }
    }
}
