package zalrorio.camscanner.documentscanner.scannerapp.ui.reorder;

import app.main.RenameCallback;

/** After the document was renamed from the pages screen's menu: shows the new name as its title. */
public final class ReorderRenameCallback extends RenameCallback {
    public final ReorderActivity activity;

    public ReorderRenameCallback(ReorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileRenamed(String fileName) {
        activity.tvTitle.setText(fileName);
    }
}
