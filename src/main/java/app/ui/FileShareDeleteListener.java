/*
 * Click handler shared by two row buttons, with the action set by which constructor is used. The
 * (file, adapter) form gives action 0, which wraps the single file in a list and passes it to the
 * callback's onFilesMerged. The (adapter, file) form gives action 1, which passes the file to
 * onPdfShared. The adapter wires the share button with the first form and the password button with
 * the second.
 */
package app.ui;

import android.view.View;

import java.io.File;
import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel;

public final class FileShareDeleteListener implements View.OnClickListener {
    public final int action;
    public final FileModel pdfFile;
    public final PdfFilesAdapter adapter;

    public FileShareDeleteListener(final PdfFilesAdapter adapter, final FileModel pdfFile) {
        this.action = 1;
        this.adapter = adapter;
        this.pdfFile = pdfFile;
    }

    public FileShareDeleteListener(final FileModel pdfFile, final PdfFilesAdapter adapter) {
        this.action = 0;
        this.pdfFile = pdfFile;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        if (this.action == 0) {
            final FileModel pdfFile = this.pdfFile;
            final PdfFilesAdapter adapter = this.adapter;
            final ArrayList<File> collection = new ArrayList<File>();
            collection.add(pdfFile.getFile());
            adapter.callback.onFilesMerged(collection);
        }
        else {
            final PdfFilesAdapter adapter2 = this.adapter;
            final FileModel pdfFile2 = this.pdfFile;
            adapter2.callback.onPdfShared(pdfFile2.getFile());
        }
    }
}
