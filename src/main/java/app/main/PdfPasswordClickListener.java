/*
 * Handles the confirm click in a PDF password dialog. An empty field only sets an error and leaves
 * the dialog as it is. Otherwise the click swaps the buttons for the progress bar, locks the field
 * and starts a PdfPasswordTask on a new thread. The task receives every view and the dialog, so it
 * can act on them once it finishes.
 */
package app.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class PdfPasswordClickListener implements View.OnClickListener {
    public final EditText etFilePassword;
    public final MainNavigationActivity activity;
    public final ProgressBar progressBar;
    public final MaterialButton confirmButton;
    public final MaterialButton cancelButton;
    public final String filePath;
    public final File pdfFile;
    public final AlertDialog alertDialog;

    public PdfPasswordClickListener(EditText editText, MainNavigationActivity mainNavigationActivity, ProgressBar progressBar, MaterialButton materialButton, MaterialButton materialButton2, String str, File file, AlertDialog dialog) {
        this.etFilePassword = editText;
        this.activity = mainNavigationActivity;
        this.progressBar = progressBar;
        this.confirmButton = materialButton;
        this.cancelButton = materialButton2;
        this.filePath = str;
        this.pdfFile = file;
        this.alertDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        CharSequence text = etFilePassword.getText();
        // The check uses length only, so a password made of spaces is accepted.
        if (text.length() == 0) {
            etFilePassword.setError(activity.getString(R.string.enter_password));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // Hiding both buttons and disabling the field before starting the thread stops a
            // second click from starting a second task.
            confirmButton.setVisibility(View.INVISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
            etFilePassword.setEnabled(false);
            // A new plain Thread is created on each valid click; nothing here waits for it or
            // keeps a reference to it.
            new Thread(new PdfPasswordTask(activity, filePath, etFilePassword, pdfFile, alertDialog, progressBar, confirmButton, cancelButton)).start();
        }
    }
}
