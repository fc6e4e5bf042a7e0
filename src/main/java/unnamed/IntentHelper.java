package unnamed;

import android.content.Intent;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel;

/** The typed read (Android 13+) of the PDFs the merge screen hands back. */
public final class IntentHelper {
    public static ArrayList<MergeModel> getSelectedPdfs(Intent data) {
        return data.getParcelableArrayListExtra("selected_pdfs", MergeModel.class);
    }
}
