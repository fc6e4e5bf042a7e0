/*
 * Handles two kinds of click on a file row. Code 0 opens a popup menu anchored at the clicked
 * view. Any other code reports the row to the adapter's RenameCallback through onItemUpdated,
 * using the position captured at bind time.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import menu.FileMenuItemListener;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

// handles the more button and the row click of a file item
public final class FileMenuClickListener implements View.OnClickListener {
    public final FileListAdapter adapter;
    public final HomeTable file;
    public final int type;
    public final int position;

    public FileMenuClickListener(FileListAdapter adapter, HomeTable pdfFile, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.file = pdfFile;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:

                // invoked on the three dots menu
                FileListAdapter adapter = this.adapter;
                HomeTable file = this.file;
                int position = this.position;
                PopupMenu popup = new PopupMenu(adapter.context, view);
                // PDF records get the files menu and all others get the home menu; item clicks in
                // either menu go to FileMenuItemListener with the same adapter, record and
                // position.
                if (file.isPdfFile()) {
                    popup.getMenuInflater().inflate(R.menu.files_menu, popup.getMenu());
                } else {
                    popup.getMenuInflater().inflate(R.menu.home_menu, popup.getMenu());
                }
                popup.setOnMenuItemClickListener(new FileMenuItemListener(adapter, file, position));
                popup.show();
                return;
            default:
                FileListAdapter adapter2 = this.adapter;
                HomeTable pdfFile2 = this.file;
                int position2 = this.position;
                // The listener is looked up on the adapter at click time, so it is whatever the
                // adapter holds at that moment.
                adapter2.listener.onItemUpdated(pdfFile2, position2);
                return;
        }
    }
}
