/*
 * Runnable whose kind picks one UI step on a crop activity. Kinds 0 and 1 make the previous or
 * next button clickable again, and kind 2 rebuilds the view pager. Kind 3 and any other kind show
 * an alert that the document is corrupted or damaged. The two alerts differ only in the listener
 * run on dismissal: a CropDismissListener for kind 3 and a CropCloseListener for the rest.
 */
package app.crop2;

import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.files.DismissCallbackListener;
import app.files.DismissDialogClickListener;

import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropCloseListener;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropDismissListener;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CropTask implements Runnable {
    // Selects which task this instance runs.
    public final int kind;

    public final CropImagesActivity activity;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropImagesActivity this$0 = this.activity;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ImageView imageView = this$0.previousButton;
                // The button fields are late-set, so running this before they are assigned throws
                // an uninitialized-property exception naming the field.
                if (imageView != null) {
                    imageView.setClickable(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPrevious");
                    throw null;
                }
            case 1:
                CropImagesActivity this$02 = this.activity;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                ImageView imageView2 = this$02.nextButton;
                if (imageView2 != null) {
                    imageView2.setClickable(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ivNext");
                    throw null;
                }
            case 2:
                CropImagesActivity this$03 = this.activity;
                this$03.setupViewPager();
                return;
            case 3:
                CropImagesActivity this$04 = this.activity;
                // No alert is built once the activity is finishing or destroyed, because a dialog
                // needs a live activity window to attach to.
                if (this$04.isFinishing() || this$04.isDestroyed()) {
                    return;
                }
                CropDismissListener dismissListener = new CropDismissListener(this$04);
                AlertDialog.Builder builder = new AlertDialog.Builder(this$04);
                builder.setCancelable(true);
                builder.setMessage("The document cannot be opened because it is corrupted or damaged.");
                // The OK button only uses the shared click listener. The activity-specific action
                // runs from the dismiss callback, so it fires whether the alert is closed with OK
                // or cancelled, since it is cancelable.
                DismissDialogClickListener clickListener = DismissDialogClickListener.instance;
                builder.setPositiveButton(android.R.string.ok, clickListener);
                builder.setOnDismissListener(new DismissCallbackListener(dismissListener));
                builder.show();
                return;
            default:
                CropImagesActivity this$05 = this.activity;
                if (this$05.isFinishing() || this$05.isDestroyed()) {
                    return;
                }
                CropCloseListener closeListener = new CropCloseListener(this$05);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this$05);
                builder2.setCancelable(true);
                builder2.setMessage("The document cannot be opened because it is corrupted or damaged.");
                DismissDialogClickListener clickListener2 = DismissDialogClickListener.instance;
                builder2.setPositiveButton(android.R.string.ok, clickListener2);
                // This builds the same alert as kind 3, except that dismissing it runs a
                // CropCloseListener bound to the activity.
                builder2.setOnDismissListener(new DismissCallbackListener(closeListener));
                builder2.show();
                return;
        }
    }

    public CropTask(CropImagesActivity cropImagesActivity, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.activity = cropImagesActivity;
                return;
            case 2:
                this.activity = cropImagesActivity;
                return;
            case 3:
                this.activity = cropImagesActivity;
                return;
            default:
                this.activity = cropImagesActivity;
                return;
        }
    }
}
