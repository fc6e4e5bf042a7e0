/*
 * Bridges password dialog events to PdfViewerActivity: an entered password is posted to the UI
 * thread as a PasswordRunnable with the integer 1, while confirm finishes the viewer.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import pdftasks.PasswordRunnable;

import app.files.DialogUtils;

public final class PdfPasswordCallback extends DialogUtils.PasswordCallback {
   public final PdfViewerActivity activity;

   @Override
   public void onPasswordEntered(String password, File pdfFile) {
      // The password must be non-null, and the file argument is not forwarded.
      Intrinsics.checkNotNullParameter(password, "password");
      PdfViewerActivity viewer = this.activity;
      viewer.runOnUiThread(new PasswordRunnable(viewer, password, 1));
   }

   @Override
   public void onConfirm() {
      this.activity.finish();
   }

   public PdfPasswordCallback(PdfViewerActivity activity) {
      super();
      this.activity = activity;
   }
}
