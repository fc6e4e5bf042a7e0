/*
 * Dialog callback whose dismissal closes the PdfViewerActivity it was constructed with.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview;

import app.files.DialogUtils;

public final class PdfCloseCallback extends DialogUtils.DialogCallback {
   public final PdfViewerActivity activity;

   @Override
   public void onDismiss() {
      this.activity.finish();
   }

   public PdfCloseCallback(PdfViewerActivity activity) {
      super();
      this.activity = activity;
   }
}
