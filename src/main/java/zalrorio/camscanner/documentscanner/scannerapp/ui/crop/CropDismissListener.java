/*
 * Finishes the crop screen when its dialog is cancelled, after dismissing the loader; an unset
 * dialogUtils on the activity throws UninitializedPropertyAccessException instead.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.crop;

import app.files.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CropDismissListener extends DialogUtils.DialogCallback {
    public final CropImagesActivity activity;

    public CropDismissListener(CropImagesActivity activity_) {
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
