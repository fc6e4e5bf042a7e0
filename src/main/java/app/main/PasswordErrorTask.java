/*
 * Returns a password form to its editable state after a failed unlock attempt, using the views and
 * activity passed to its constructor.
 */
package app.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.material.button.MaterialButton;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class PasswordErrorTask implements Runnable {
    public final MainNavigationActivity activity;

    public final MaterialButton cancelButton;

    public final EditText passwordField;

    public final ProgressBar progressBar;

    public final MaterialButton unlockButton;

    /**
     * The two buttons are told apart only by position: the first is stored as the unlock button
     * and the second as cancel.
     */
    public PasswordErrorTask(ProgressBar progressBar, MaterialButton materialButton, MaterialButton materialButton2, EditText editText, MainNavigationActivity mainNavigationActivity) {
        this.progressBar = progressBar;
        this.unlockButton = materialButton;
        this.cancelButton = materialButton2;
        this.passwordField = editText;
        this.activity = mainNavigationActivity;
    }

    // Restores the password form and shows the invalid password error
    @Override
    public final void run() {
        progressBar.setVisibility(View.GONE);
        unlockButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // The field is enabled again before the error is set, so the user can type a new password
        // at once.
        passwordField.setEnabled(true);
        passwordField.setError(activity.getString(R.string.enter_valid_password));
    }
}
