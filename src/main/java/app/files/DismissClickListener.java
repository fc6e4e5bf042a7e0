/*
 * Shared, stateless dialog button listener that only dismisses the dialog, whichever button was
 * pressed.
 */
package app.files;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
