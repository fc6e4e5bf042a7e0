/*
 * Checks off the UI thread whether the password typed into a dialog opens a PDF file, then posts
 * the outcome back to the UI thread. RenameFileClickListener starts this on a new Thread after
 * hiding the dialog buttons. On success it runs SaveFileRunnable, and on a wrong password it runs
 * TaskRunnable with the progress bar, the buttons and the input. An invalid PDF or any other
 * exception runs ShowCorruptedErrorRunnable, which replaces the dialog with an error alert.
 */
package app.files;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.itextpdf.text.exceptions.BadPasswordException;
import com.itextpdf.text.exceptions.InvalidPdfException;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;

import background.TaskRunnable;
import kotlin.text.Charsets;

public final class OpenPdfWithPasswordRunnable implements Runnable {
    public final File file;
    public final EditText passwordInput;
    public final Activity activity;
    public final DialogUtils.PasswordCallback listener;
    public final AlertDialog builder;
    public final Activity hostActivity;
    public final ProgressBar progressBar;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;

    public OpenPdfWithPasswordRunnable(final File file, final EditText passwordInput, final Activity activity, final DialogUtils.PasswordCallback listener, final AlertDialog builder, final Activity hostActivity, final ProgressBar progressBar, final MaterialButton positiveButton, final MaterialButton negativeButton) {
        this.file = file;
        this.passwordInput = passwordInput;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
        this.hostActivity = hostActivity;
        this.progressBar = progressBar;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    public final void run() {
        Runnable errorRunnable;
        File file2 = this.file;
        EditText editText = this.passwordInput;
        Activity activity2 = this.activity;
        DialogUtils.PasswordCallback passwordCallback = this.listener;
        AlertDialog alertDialog = this.builder;
        Activity hostActivity2 = this.hostActivity;
        ProgressBar progressBar2 = this.progressBar;
        MaterialButton materialButton = this.positiveButton;
        MaterialButton materialButton2 = this.negativeButton;
        try {
            Object readerField = PdfReader.unethicalreading;
            String absolutePath = file2.getAbsolutePath();
            // The password is passed to PdfReader as UTF-8 bytes. RenameFileClickListener starts
            // this runnable only when the field is not empty.
            byte[] bytes = editText.getText().toString().getBytes(Charsets.UTF_8);
            // Opening the document throws BadPasswordException when the password is wrong
            new PdfReader(absolutePath, bytes);
            // The arguments go in as (hostActivity, activity), so SaveFileRunnable tests this
            // hostActivity for SearchActivity and finishes this activity.
            activity2.runOnUiThread(new SaveFileRunnable(passwordCallback, editText, file2, alertDialog, hostActivity2, activity2));
            // Returning here skips the runOnUiThread call below, which only posts the failure
            // handlers.
            return;
        } catch (BadPasswordException e) {
            errorRunnable = new TaskRunnable(progressBar2, materialButton, materialButton2, editText);
        } catch (InvalidPdfException e) {
            errorRunnable = new ShowCorruptedErrorRunnable(alertDialog, activity2, passwordCallback, 0);
        } catch (Exception e) {
            errorRunnable = new ShowCorruptedErrorRunnable(alertDialog, activity2, passwordCallback, 1);
        }
        // Every failure path reaches this line with errorRunnable set, so the UI update happens on
        // the main thread.
        activity2.runOnUiThread(errorRunnable);
    }
}
