/*
 * Runs one of four dialog follow-ups on an activity, picked by an integer mode fixed at
 * construction. Every mode except 0 first dismisses the given dialog and then reports the outcome:
 * a corrupted-document alert, a free-up-space prompt from the activity's dialog helper, or a short
 * failure toast. Mode 0 shows a long success toast, then closes the helper's loader before the
 * dialog.
 */
package app.main;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.files.DialogUtils;
import app.files.DismissCallbackListener;
import app.files.DismissDialogClickListener;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class DialogResultTask implements Runnable {
    public final AlertDialog alertDialogBuilder;

    public final MainNavigationActivity activity;

    public final int mode;

    /**
     * Fixes the mode at 0, the success path.
     */
    public DialogResultTask(MainNavigationActivity mainNavigationActivity, AlertDialog dialog) {
        this.alertDialogBuilder = dialog;
        this.activity = mainNavigationActivity;
        this.mode = 0;
    }

    /**
     * Accepts any mode; 1 and 2 have their own cases, and every value other than 0, 1 and 2 falls
     * through to the failure toast.
     */
    public DialogResultTask(final AlertDialog alertDialog, MainNavigationActivity mainNavigationActivity, int i) {
        this.mode = i;
        this.alertDialogBuilder = alertDialog;
        this.activity = mainNavigationActivity;
    }

    @Override
    public final void run() {
        MainNavigationActivity mainActivity;
        // The default label sits before case 0 but only catches values that match no case, so mode
        // 3 or -1 ends in the failure toast and never reaches case 0.
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "$alertDialogBuilder");
                mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                alertDialogBuilder.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setCancelable(true);
                builder.setMessage("The document cannot be opened because it is corrupted or damaged.");
                DismissDialogClickListener listener = DismissDialogClickListener.instance;
                builder.setPositiveButton(android.R.string.ok, listener);
                builder.setOnDismissListener(new DismissCallbackListener(null));
                builder.create().show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "$alertDialogBuilder");
                mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                alertDialogBuilder.dismiss();
                // The helper field must be set on the activity before this runs; if it is null the
                // Intrinsics call throws, and the trailing throw null is never reached.
                DialogUtils dialogUtils = mainActivity.dialogUtils;
                if (dialogUtils != null) {
                    dialogUtils.showFreeUpSpaceDialog(mainActivity);
                    return;
                } else {
                    Intrinsics.throwUninitializedProperty("dialogUtils");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "$alertDialogBuilder");
                mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                alertDialogBuilder.dismiss();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.operation_failed), 0).show();
                return;
            case 0:
                mainActivity = activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(alertDialogBuilder, "$alertDialogBuilder");
                // Duration 1 is Toast.LENGTH_LONG, and the toast is shown before the helper is
                // checked for null, so it still appears when that check throws.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.file_unlocked_success), 1).show();
                DialogUtils dialogUtils2 = mainActivity.dialogUtils;
                if (dialogUtils2 != null) {
                    // The loader closes before the dialog, and the dialog stays open if the helper
                    // is missing.
                    dialogUtils2.dismissLoader();
                    alertDialogBuilder.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedProperty("dialogUtils");
                throw null;
        }
    }
}
