/*
 * Runs on the UI thread after OpenPdfWithPasswordRunnable has opened the PDF with the typed
 * password. It passes the password and the file to the callback, closes the dialog, and finishes
 * an activity when the checked screen is a SearchActivity.
 */
package app.files;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity;

public final class SaveFileRunnable implements Runnable {
    public final DialogUtils.PasswordCallback listener;
    public final EditText fileNameInput;
    public final File file;
    public final AlertDialog builder;
    public final Activity activity;
    public final Activity hostActivity;

    public SaveFileRunnable(final DialogUtils.PasswordCallback passwordCallback, final EditText editText, final File file, final AlertDialog alertDialog, final Activity activity, final Activity hostActivity) {
        this.listener = passwordCallback;
        this.fileNameInput = editText;
        this.file = file;
        this.builder = alertDialog;
        this.activity = activity;
        this.hostActivity = hostActivity;
    }

    @Override
    public final void run() {
        DialogUtils.PasswordCallback passwordCallback = this.listener;
        EditText editText = this.fileNameInput;
        File file = this.file;
        AlertDialog alertDialog = this.builder;
        // The locals swap the field names: hostActivity comes from this.activity and activity from
        // this.hostActivity. The instanceof test uses the first, and finish uses the second.
        Activity hostActivity = this.activity;
        Activity activity = this.hostActivity;
        // The field text is read again here on the UI thread. On the RenameFileClickListener path
        // it matches the password the background check used, because the input stays disabled
        // during the check.
        passwordCallback.onPasswordEntered(editText.getText().toString(), file);
        alertDialog.dismiss();
        if (hostActivity instanceof SearchActivity) {
            activity.finish();
        }
    }
}
