package unnamed;

import android.content.Intent;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/** The typed read (Android 13+) of the documents the merge screen hands back. */
public final class IntentExtras {
    public static ArrayList<HomeTable> getSelectedPdfs(Intent data) {
        return data.getParcelableArrayListExtra("selected_pdfs", HomeTable.class);
    }
}
