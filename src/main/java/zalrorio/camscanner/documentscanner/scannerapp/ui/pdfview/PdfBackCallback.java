/*
 * Finishes the given PdfViewerActivity when the dialog it is passed to reports a dismissal.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview;

import app.files.DialogUtils;

public final class PdfBackCallback extends DialogUtils.DialogCallback {
   public final PdfViewerActivity activity;

   @Override
   public void onDismiss() {
      this.activity.finish();
   }

   public PdfBackCallback(PdfViewerActivity activity) {
      super();
      this.activity = activity;
   }
}
