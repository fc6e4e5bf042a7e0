package unnamed;

import android.content.Intent;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.MergePdfActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/** The checked pages of the split screen go to the merge screen, which writes them as one PDF. */
public final class PdfSelectTask implements Runnable {
    public final SplitPdfActivity activity;

    public PdfSelectTask(SplitPdfActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList<SplitModel> checked = new ArrayList<>();
        for (SplitModel page : activity.splitAdapter.pages) {
            if (page.isChecked()) {
                checked.add(page);
            }
        }
        activity.runOnUiThread(() -> {
            Intent intent = new Intent(activity, MergePdfActivity.class);
            intent.putParcelableArrayListExtra("split_list", checked);
            intent.putParcelableArrayListExtra("merge_list", null);
            intent.putExtra("type", ToolsEnum.SPLIT_PDF.name());
            activity.startActivityForResult(intent, 39);
        });
    }
}
