package unnamed;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.NotesBottomSheet;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;

/**
 * Loads the page at position of document id off the main thread and shows its note in the sheet;
 * the note is read from the app's preferences, where NoteSaveTask keeps it under the page row's id.
 */
public final class NotesLoader implements Runnable {
    public static final String KEY = "PAGE_NOTE_";
    public final NotesBottomSheet sheet;
    public final int id;
    public final int position;

    public NotesLoader(NotesBottomSheet sheet, int id, int position, int kind) {
        this.sheet = sheet;
        this.id = id;
        this.position = position;
    }

    @Override
    public void run() {
        List<SortTable> pages = sheet.database.recentDao().getSorts(id);
        if (position < 0 || position >= pages.size()) {
            return;
        }
        SortTable page = pages.get(position);
        sheet.sortTable = page;
        FragmentActivity activity = sheet.getActivity();
        if (activity != null) {
            String note = PreferenceAdapter.getInstance(activity).getString(KEY + page.getId());
            page.setNotes(note != null ? note : "");
            activity.runOnUiThread(() -> sheet.notesEditText.setText(page.getNotes()));
        }
    }
}
