/*
 * Runnable that acts on a crop activity and a file in one of two ways, chosen by kind. Kind 0 asks
 * the activity's view model to read pages from the file's path. Any other kind opens a password
 * dialog for the file, unless the activity is finishing.
 */
package app.crop2;

import app.files.DialogUtils;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropDialogListener;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImageViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CropLoader implements Runnable {
    // Selects which task this instance runs.
    public final int kind;

    public final CropImagesActivity activity;

    public final File file;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropImagesActivity this$0 = this.activity;
                File file = this.file;
                CropImageViewModel cropImageViewModel = this$0.cropImageViewModel;
                // The view model is a late-set property, so running this before it is assigned
                // throws Kotlin's uninitialized-property exception instead of calling it.
                if (cropImageViewModel != null) {
                    String path = file.getPath();
                    Intrinsics.checkNotNullExpressionValue(path, "file.path");
                    cropImageViewModel.getPagesFromPdf(path, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cropImageViewModel");
                    throw null;
                }
            default:
                CropImagesActivity this$02 = this.activity;
                File file2 = this.file;
                // No dialog is shown once the activity is finishing, so nothing is attached to a
                // closing window.
                if (this$02.isFinishing()) {
                    return;
                }
                // A new File is built from the same path and passed on together with a listener
                // bound to this activity.
                DialogUtils.Companion.showPasswordDialog(this$02, new File(file2.getPath()), new CropDialogListener(this$02));
                return;
        }
    }

    public CropLoader(CropImagesActivity cropImagesActivity, File file, int i) {
        this.kind = i;
        this.activity = cropImagesActivity;
        this.file = file;
    }
}
