package menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

import app.ui.FileListAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/**
 * Items of a Home row's popup menu (home_menu for image documents, files_menu for PDFs), handed
 * to the adapter's listener with the row's document and bind-time position.
 */
public final class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final FileListAdapter adapter;
    private final HomeTable file;
    private final int position;

    public FileMenuItemListener(FileListAdapter adapter, HomeTable file, int position) {
        this.adapter = adapter;
        this.file = file;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_rename) {
            adapter.listener.onItemMoved(file, position);
        } else if (id == R.id.menu_convert_pdf) {
            adapter.listener.onItemSelected(file);
        } else if (id == R.id.menu_split_pdf) {
            adapter.listener.onPdfRenamed(new File(file.getPdfPath()));
        }
        return true;
    }
}
