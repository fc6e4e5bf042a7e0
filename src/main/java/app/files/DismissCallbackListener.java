/*
 * When a dialog is dismissed, calls onCancel on the given DialogCallback if it is not null.
 * ShowCorruptedErrorRunnable uses this so that closing its error alert in any way reports a
 * cancel.
 */
package app.files;

import android.content.DialogInterface;

public final class DismissCallbackListener implements DialogInterface.OnDismissListener {
    public final DialogUtils.DialogCallback listener;

    public DismissCallbackListener(final DialogUtils.DialogCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogUtils.DialogCallback dialogCallback = this.listener;
        if (dialogCallback != null) {
            dialogCallback.onCancel();
        }
    }
}
