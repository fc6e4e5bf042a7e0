package app.files.pdf;

import dialogs.DialogUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

/**
 * Called once the user has entered a password for an encrypted file; it reopens that file with the
 * password.
 */
public final class PasswordCallback extends DialogUtils.PasswordListener {
    public final FilesFragment fragment;
    public final File pdfFile;

    public PasswordCallback(FilesFragment filesFragment, File file) {
        this.fragment = filesFragment;
        this.pdfFile = file;
    }

    @Override
    public void onPasswordEntered(String password, File file) {
        Intrinsics.i(password, "password");
        // This check repeats the one above it.
        Intrinsics.i(password, "password");
        DialogUtils dialogUtils = this.fragment.dialogUtils;
        if (dialogUtils != null) {
            dialogUtils.showLoading();
        }
        // Uses the file captured at construction, not the file argument.
        FilesFragment.openPdf(this.fragment, this.pdfFile, password);
    }
}
