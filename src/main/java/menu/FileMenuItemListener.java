package menu;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.io.File;

import app.ui.FileListAdapter;
import app.ui.PdfFilesAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;

/**
 * Items of a Home row's popup menu (home_menu for image documents, files_menu for PDFs), handed
 * to the adapter's listener with the row's document and bind-time position.
 */
public final class FileMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final FileListAdapter adapter;
    private final HomeTable file;
    private final PdfFilesAdapter filesAdapter;
    private final FileModel pdfFile;
    private final int position;

    public FileMenuItemListener(FileListAdapter adapter, HomeTable file, int position) {
        this.adapter = adapter;
        this.file = file;
        this.filesAdapter = null;
        this.pdfFile = null;
        this.position = position;
    }

    /** A Files tab row's popup (files_menu): rename, or edit the pages of, the PDF on storage. */
    public FileMenuItemListener(PdfFilesAdapter adapter, FileModel pdfFile, int position) {
        this.adapter = null;
        this.file = null;
        this.filesAdapter = adapter;
        this.pdfFile = pdfFile;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (filesAdapter != null) {
            if (id == R.id.menu_rename) {
                filesAdapter.callback.onPageRemoved(pdfFile, position);
            } else if (id == R.id.menu_split_pdf) {
                filesAdapter.callback.onPdfRenamed(pdfFile.getFile());
            }
            return true;
        }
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
