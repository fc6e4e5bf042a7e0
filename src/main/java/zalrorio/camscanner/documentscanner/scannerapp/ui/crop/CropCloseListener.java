/*
 * Closes the crop screen from a dialog cancel: dismisses the activity's loader and finishes it,
 * throwing UninitializedPropertyAccessException when the activity's dialogUtils field is still
 * unset.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.crop;

import app.files.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CropCloseListener extends DialogUtils.DialogCallback {
    public final CropImagesActivity activity;

    public CropCloseListener(CropImagesActivity activity_) {
        super();
        this.activity = activity_;
    }

    @Override
    public void onCancel() {
        // dialogUtils must be assigned by the activity before this callback fires.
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
