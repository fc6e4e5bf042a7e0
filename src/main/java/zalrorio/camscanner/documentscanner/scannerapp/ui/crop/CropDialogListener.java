/*
 * Handles the password dialog for the crop screen: an entered password and file are handed to a
 * PdfPagesTask posted to the UI thread, while confirm and cancel both dismiss the loader and
 * finish the activity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.crop;

import androidx.emoji2.text.PdfPagesTask;

import app.files.DialogUtils;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class CropDialogListener extends DialogUtils.PasswordCallback {
    public final CropImagesActivity activity;

    public CropDialogListener(CropImagesActivity activity_) {
        super();
        this.activity = activity_;
    }

    @Override
    public void onPasswordEntered(String password, File file) {
        // A null password throws here, before any task is built.
        Intrinsics.checkNotNullParameter(password, "password");
        CropImagesActivity cropImagesActivity = activity;
        // The task is built from the activity, file and password and runs on the UI thread.
        cropImagesActivity.runOnUiThread(new PdfPagesTask(cropImagesActivity, file, password));
    }

    @Override
    public void onConfirm() {
        // Confirm and cancel end the screen the same way.
        DialogUtils dialogUtils = activity.dialogUtils;
        if (dialogUtils != null) {
            dialogUtils.dismissLoader();
            activity.finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
        }
    }

    @Override
    public void onCancel() {
        DialogUtils dialogUtils = activity.dialogUtils;
        if (dialogUtils != null) {
            dialogUtils.dismissLoader();
            activity.finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
        }
    }
}
