/*
 * Handles clicks on one file row's controls, with the behaviour set by the action code fixed at
 * construction. Code 0 opens the row's popup menu, 1 calls the adapter callback's onPageAdded and
 * 2 calls onPdfPageChanged. Any other code toggles the row's selection while the adapter is in
 * selection mode, and otherwise also calls onPdfPageChanged. The file and position are captured
 * when the row is bound. Selection toggling writes the adapter's shared selectedCount and
 * action-mode title, which the adapter's select-all handling reads back.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;

import menu.FileMenuItemListener;
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class FileActionClickListener implements View.OnClickListener {
    public final int action;
    public final PdfFilesAdapter adapter;
    public final FileModel pdfFile;
    public final int position;

    public FileActionClickListener(final PdfFilesAdapter pdfFilesAdapter, final FileModel pdfFile, final int position, final int action) {
        this.action = action;
        this.adapter = pdfFilesAdapter;
        this.pdfFile = pdfFile;
        this.position = position;
    }

    @Override
    public final void onClick(final View anchor) {
        final int action = this.action;
        if (action == 0) {
            final PdfFilesAdapter adapter = this.adapter;
            final FileModel pdfFile = this.pdfFile;
            final int position = this.position;
            // The menu is anchored to the clicked view, and FileMenuItemListener handles its items
            // using this row's file and position.
            final PopupMenu popupMenu = new PopupMenu(adapter.context, anchor);
            popupMenu.getMenuInflater().inflate(R.menu.files_menu, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new FileMenuItemListener(adapter, pdfFile, position));
            popupMenu.show();
        }
        else if (action == 1) {
            final PdfFilesAdapter adapter = this.adapter;
            final FileModel pdfFile2 = this.pdfFile;
            final int position2 = this.position;
            adapter.callback.onPageAdded(pdfFile2, position2);
        }
        else if (action == 2) {
            final PdfFilesAdapter adapter = this.adapter;
            final FileModel pdfFile3 = this.pdfFile;
            final int position3 = this.position;
            adapter.callback.onPdfPageChanged(pdfFile3.getFile(), position3);
        }
        else {
            final PdfFilesAdapter adapter = this.adapter;
            final FileModel pdfFile4 = this.pdfFile;
            final int position4 = this.position;
            if (adapter.inSelectionMode) {
                // toggle the item's selection and update the selected count in the title
                final boolean selected = pdfFile4.isMultiSelect();
                // Example: with 2 rows selected, clicking a selected row makes the count 1 and
                // clears its flag, while clicking an unselected row makes it 3.
                int selectedCount;
                if (selected) {
                    selectedCount = adapter.selectedCount - 1;
                }
                else {
                    selectedCount = adapter.selectedCount + 1;
                }
                adapter.selectedCount = selectedCount;
                pdfFile4.setMultiSelect(!selected);
                // Only this row is rebound, so its selected look follows the flipped flag.
                adapter.notifyItemChanged(position4);
                final int selectedCount2 = adapter.selectedCount;
                // The title keeps the "N item(s)" form because select-all parses its first number
                // and compares it with the row count.
                if (selectedCount2 > 1) {
                    final ActionMode actionMode = adapter.actionMode;
                    if (actionMode != null) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("");
                        sb.append(adapter.selectedCount);
                        sb.append(" items");
                        actionMode.setTitle((CharSequence)sb.toString());
                    }
                } else {
                    final ActionMode actionMode2 = adapter.actionMode;
                    if (actionMode2 != null) {
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("");
                        sb2.append(adapter.selectedCount);
                        sb2.append(" item");
                        actionMode2.setTitle((CharSequence)sb2.toString());
                    }
                }
                // Deselecting the last row ends selection mode, which finishes the action mode
                // when one exists.
                if (adapter.selectedCount == 0) {
                    adapter.setSelectionMode(false);
                }
            } else {
                adapter.callback.onPdfPageChanged(pdfFile4.getFile(), position4);
            }
        }
    }
}
