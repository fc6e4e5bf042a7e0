/*
 * Moves the cursor to the end of an EditText's text when the field gains focus, so typing
 * continues after the existing text. Every kind value takes identical steps, both in the
 * constructor and in onFocusChange, so kind does not change the behavior.
 */
package app.files;

import android.view.View;
import android.widget.EditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final EditText editText;

    /**
     * Each branch of the switch assigns editText, which meets the Java rule that a final field is
     * set exactly once on every path.
     */
    public EditTextFocusListener(final EditText editText, final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.editText = editText;
                break;
            case 2:
                this.editText = editText;
                break;
            case 3:
                this.editText = editText;
                break;
            default:
                this.editText = editText;
                break;
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                EditText editText = this.editText;
                // An empty field is skipped, as is losing focus. With a text of length 5,
                // setSelection(5) puts the cursor after the last character.
                if (hasFocus && !(editText.getText().toString().length() == 0)) {
                    editText.setSelection(editText.getText().toString().length());
                    break;
                }
                break;
            }
            case 1: {
                EditText editText = this.editText;
                if (hasFocus && !(editText.getText().toString().length() == 0)) {
                    editText.setSelection(editText.getText().toString().length());
                    break;
                }
                break;
            }
            case 2: {
                EditText editText = this.editText;
                if (hasFocus && !(editText.getText().toString().length() == 0)) {
                    editText.setSelection(editText.getText().toString().length());
                    break;
                }
                break;
            }
            case 3: {
                EditText editText = this.editText;
                if (hasFocus && !(editText.getText().toString().length() == 0)) {
                    editText.setSelection(editText.getText().toString().length());
                    break;
                }
                break;
            }
            default: {
                EditText editText = this.editText;
                if (hasFocus && !(editText.getText().toString().length() == 0)) {
                    editText.setSelection(editText.getText().toString().length());
                    break;
                }
                break;
            }
        }
    }
}
