/*
 * Click handler that takes a password from an input field and hands it, with the file, to
 * PasswordCallback.onPasswordEntered on the calling thread, without checking it against the file.
 * An empty entry shows the enter_valid_password error and stops there.
 */
package app.files;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class SaveFileClickListener implements View.OnClickListener {
    public final EditText fileNameInput;
    public final Activity activity;
    public final ProgressBar progressBar;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final DialogUtils.PasswordCallback dialogListener;
    public final File file;

    public SaveFileClickListener(final EditText fileNameInput, final Activity activity, final ProgressBar progressBar, final MaterialButton positiveButton, final MaterialButton negativeButton, final DialogUtils.PasswordCallback dialogListener, final File file) {
        this.fileNameInput = fileNameInput;
        this.activity = activity;
        this.progressBar = progressBar;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.dialogListener = dialogListener;
        this.file = file;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.fileNameInput;
        Activity activity2 = this.activity;
        ProgressBar progressBar2 = this.progressBar;
        Button button = this.positiveButton;
        Button button2 = this.negativeButton;
        DialogUtils.PasswordCallback passwordCallback = this.dialogListener;
        File file2 = this.file;
        // Only emptiness is checked, so any non-empty text is passed on, even a single space.
        if (editText.getText().length() == 0) {
            editText.setError(activity2.getString(R.string.enter_valid_password));
            return;
        }
        // The progress bar replaces both buttons before the callback runs. Nothing in this
        // listener restores them afterwards.
        progressBar2.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        passwordCallback.onPasswordEntered(editText.getText().toString(), file2);
    }
}
