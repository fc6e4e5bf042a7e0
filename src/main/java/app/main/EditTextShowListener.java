/*
 * Runs when a dialog is shown, doing one of two jobs. For kinds 0 to 6 it gives focus to the
 * stored EditText. For any other kind it opens the stored BottomSheetDialog fully expanded. The
 * target is stored as Object and cast back in onShow, so the kind and the target's type must
 * agree.
 */
package app.main;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class EditTextShowListener implements DialogInterface.OnShowListener {
    public final Object target;
    public final int kind;

    /**
     * Every kind lands on a branch that stores the edit text. onShow casts the target to
     * BottomSheetDialog for any kind outside 0 to 6, so this constructor needs a kind in that
     * range.
     */
    public EditTextShowListener(EditText editText, int i) {
        this.kind = i;
        switch (kind) {
            case 0 :
                this.target = editText;
                return;
            case 1 :
                this.target = editText;
                return;
            case 2 :
                 case 3 :
                      case 4 :
                           case 5 :
                                case 6 :
                                     default:this.target = editText;
                                          return;
        }
    }

    /**
     * Kind 7 is outside the cases 0 to 6 in onShow, so this instance takes the default branch.
     */
    public EditTextShowListener(BottomSheetDialog dialog) {
        this.kind = 7;
        this.target = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0 :
                ((EditText) this.target).requestFocus();
                return;
            case 1 :
                ((EditText) this.target).requestFocus();
                return;
            case 2 :
                 case 3 :
                      case 4 :
                           case 5 :
                                case 6 :
                                     ((EditText) this.target).requestFocus();
                                     return;
            default: {
                // Looks up the Material library's standard container view; requireNonNull throws
                // NullPointerException if the dialog has no such view.
                BottomSheetDialog dialog = (BottomSheetDialog) this.target;
                FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                Objects.requireNonNull(bottomSheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                // Skipping the collapsed state makes a downward drag hide the sheet rather than
                // stop at the peek height.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            }
        }
    }
}
