/*
 * Routes a click to dismissing the AlertDialog it was built with; the int kind is kept but chooses
 * no different behaviour.
 */
package app.main;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Dismisses the dialog on click; every kind behaves the same. */
public final class DialogCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    /**
     * The cases fall through to default, so any kind, negative or above 7, takes the same path and
     * stores the dialog.
     */
    public DialogCancelListener(AlertDialog alertDialog, int i) {
        this.kind = i;
        switch (kind) {
            case 0 :
                 case 1 :
                      case 2 :
                           case 3 :
                                case 4 :
                                     case 5 :
                                          case 6 :
                                               case 7 :
                                                default:this.dialog = alertDialog;
                                                     return;
        }
    }

    @Override
    public final void onClick(View view) {
        // Each case, including default, calls dismiss on the stored dialog, so the result does not
        // depend on kind.
        switch (kind) {
            case 0 :
                this.dialog.dismiss();
                return;
            case 1 :
                this.dialog.dismiss();
                return;
            case 2 :
                this.dialog.dismiss();
                return;
            case 3 :
                this.dialog.dismiss();
                return;
            case 4 :
                this.dialog.dismiss();
                return;
            case 5 :
                this.dialog.dismiss();
                return;
            case 6 :
                this.dialog.dismiss();
                return;
            case 7 :
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
