package pdftasks;

import android.view.View;

import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity;

/**
 * Opens the viewer's PDF again with the password the dialog took. Kind 1 is the one step it has;
 * the dialog stays up until the pages load, or shows the error if the password is wrong.
 */
public final class PasswordRunnable implements Runnable {
    public final PdfViewerActivity viewer;
    public final String password;
    public final int kind;

    public PasswordRunnable(PdfViewerActivity viewer, String password, int kind) {
        this.viewer = viewer;
        this.password = password;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewer.progressBar.setVisibility(View.VISIBLE);
        viewer.setPassword(password);
        viewer.loadPdf();
    }
}
