/*
 * Click handler for the password dialog's confirm button. It rejects an empty entry, puts the
 * dialog into a busy state and starts OpenPdfWithPasswordRunnable on a new background thread to
 * try the password against the file. That runnable later reports success or failure on the UI
 * thread.
 */
package app.files;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import java.io.File;

public final class RenameFileClickListener implements View.OnClickListener {
    public final EditText nameInput;
    public final ProgressBar progressBar;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final File file;
    public final Activity activity;
    public final DialogUtils.PasswordCallback dialogListener;
    public final AlertDialog alertDialogBuilder;
    public final Activity hostActivity;

    public RenameFileClickListener(final EditText nameInput, final ProgressBar progressBar, final MaterialButton positiveButton, final MaterialButton negativeButton, final File file, final Activity activity, final DialogUtils.PasswordCallback dialogListener, final AlertDialog alertDialogBuilder, final Activity hostActivity) {
        this.nameInput = nameInput;
        this.progressBar = progressBar;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.file = file;
        this.activity = activity;
        this.dialogListener = dialogListener;
        this.alertDialogBuilder = alertDialogBuilder;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.nameInput;
        ProgressBar progressBar2 = this.progressBar;
        MaterialButton button = this.positiveButton;
        MaterialButton button2 = this.negativeButton;
        File file2 = this.file;
        Activity activity2 = this.activity;
        DialogUtils.PasswordCallback passwordCallback = this.dialogListener;
        AlertDialog alertDialogBuilder2 = this.alertDialogBuilder;
        Activity hostActivity2 = this.hostActivity;
        // An empty field shows an inline error and returns before any thread starts, so an empty
        // password never reaches the PDF check.
        if (editText.getText().length() == 0) {
            editText.setError("Enter file Name");
            return;
        }
        // The spinner replaces both buttons and the input is locked, so no second attempt can
        // start while the check runs. TaskRunnable receives these same views on the wrong-password
        // path.
        progressBar2.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);
        button2.setVisibility(View.INVISIBLE);
        editText.setEnabled(false);
        // Each click starts a plain Thread. The views and the dialog are passed along so the
        // runnable can restore or close them from the UI thread.
        new Thread(new OpenPdfWithPasswordRunnable(file2, editText, activity2, passwordCallback, alertDialogBuilder2, hostActivity2, progressBar2, button, button2)).start();
    }
}
