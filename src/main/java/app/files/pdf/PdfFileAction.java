/*
 * Runs one of two follow-ups, chosen by type, after a PDF's encryption has been probed. Both first
 * dismiss the loader if the fragment has a DialogUtils. Type 0 then opens the crop screen with no
 * password. Any other type asks for a password and passes a PasswordCallback, which opens the same
 * file with what the user enters.
 */
package app.files.pdf;

import app.files.DialogUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

public final class PdfFileAction implements Runnable {
    /**
     * 0 means the file opens without a password; every other value leads to the password prompt.
     */
    public final int type;
    public final FilesFragment fragment;
    public final File pdfFile;

    public PdfFileAction(FilesFragment filesFragment, File file, int type) {
        this.type = type;
        this.fragment = filesFragment;
        this.pdfFile = file;
    }

    @Override public final void run() {
        switch (this.type) {
            case 0:
                FilesFragment filesFragment = this.fragment;
                File pdfFile = this.pdfFile;
                Intrinsics.checkNotNullParameter(filesFragment, "this$0");
                Intrinsics.checkNotNullParameter(pdfFile, "$pdfFile");
                DialogUtils dialogUtils = filesFragment.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.dismissLoader();
                }
                FilesFragment.openCropActivity(filesFragment, pdfFile, null);
                return;
            default:
                FilesFragment filesFragment2 = this.fragment;
                File pdfFile2 = this.pdfFile;
                Intrinsics.checkNotNullParameter(filesFragment2, "this$0");
                Intrinsics.checkNotNullParameter(pdfFile2, "$pdfFile");
                DialogUtils dialogUtils2 = filesFragment2.dialogUtils;
                if (dialogUtils2 != null) {
                    dialogUtils2.dismissLoader();
                }
                DialogUtils.Companion.showPasswordDialog(filesFragment2.getActivity(), pdfFile2, new PasswordCallback(filesFragment2, pdfFile2));
                return;
        }
    }
}
