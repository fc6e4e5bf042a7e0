package unnamed;

import androidx.fragment.app.FragmentActivity;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/**
 * Stores a page's note off the main thread (mode 0: the note given, mode 1: a blank note clears
 * it), then closes the sheet. The given sort table has no note columns, so the note is kept in the
 * app's preferences under the page row's id.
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
        FragmentActivity activity = sheet.getActivity();
        if (activity != null) {
            PreferenceAdapter.getInstance(activity).putString(NotesLoader.KEY + sortTable.getId(), sortTable.getNotes());
            activity.runOnUiThread(sheet::dismiss);
        }
    }
}
