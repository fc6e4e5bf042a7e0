/*
 * Click handler for a view in an AlertDialog that dismisses the dialog and then calls the
 * DialogCallback's onDismiss. Both branches of the kind switch take the same steps, so every kind
 * value behaves alike. listener must not be null, because it is called without a check.
 */
package app.files;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog builder;
    public final DialogUtils.DialogCallback listener;

    public DialogDismissClickListener(final AlertDialog builder, final DialogUtils.DialogCallback dialogCallback, final int kind) {
        this.kind = kind;
        this.builder = builder;
        this.listener = dialogCallback;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AlertDialog builder2 = this.builder;
                builder2.dismiss();
                this.listener.onDismiss();
                break;
            }
            default: {
                AlertDialog builder2 = this.builder;
                builder2.dismiss();
                this.listener.onDismiss();
                break;
            }
        }
    }
}
