/*
 * Forwards a click on one of a file row's action buttons to the adapter's RenameCallback, choosing
 * the callback from the type code given at construction.
 */
package app.ui;

import android.view.View;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

// handles the share, delete and save buttons of a file item
public final class FileActionClickListener2 implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final HomeTable file;
    public final int type;

    public FileActionClickListener2(FileListAdapter fileListAdapter, HomeTable pdfGenerator, int i) {
        this.type = i;
        this.adapter = fileListAdapter;
        this.file = pdfGenerator;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 shares and 1 removes; any other value, including the 2 used for the save button,
        // exports. The listener is read from the adapter at click time.
        switch (this.type) {
            case 0:
                this.adapter.listener.onItemShared(this.file);
                return;
            case 1:
                this.adapter.listener.onItemRemoved(this.file);
                return;
            default:
                this.adapter.listener.onItemExported(this.file);
                return;
        }
    }
}
