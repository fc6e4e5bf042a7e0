/*
 * Resumes opening a protected PDF once the user types a password. It shows the fragment's loader
 * when a DialogUtils is present, then opens the crop screen for the file given at construction,
 * passing the typed password along.
 */
package app.files.pdf;

import app.files.DialogUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.ui.files.FilesFragment;

public final class PasswordCallback extends DialogUtils.PasswordCallback {
    public final FilesFragment fragment;
    /**
     * The file that gets opened is this one, fixed when the callback is built.
     */
    public final File pdfFile;

    public PasswordCallback(FilesFragment filesFragment, File file) {
        this.fragment = filesFragment;
        this.pdfFile = file;
    }

    @Override
    public void onPasswordEntered(String password, File file) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(password, "password");
        DialogUtils dialogUtils = this.fragment.dialogUtils;
        if (dialogUtils != null) {
            dialogUtils.showLoader(this.fragment.getActivity());
        }
        FilesFragment.openCropActivity(this.fragment, this.pdfFile, password);
    }
}
