/*
 * Shared, stateless button listener that dismisses the dialog. ShowCorruptedErrorRunnable uses it
 * for the OK button of its alert.
 */
package app.files;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public static final DismissDialogClickListener instance = new DismissDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
