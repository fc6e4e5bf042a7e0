package dialogs;

import android.widget.EditText;
import android.widget.Toast;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;

/**
 * Posted to the UI thread when the password given to unlock a PDF was wrong: the loader goes and
 * the user is told so.
 */
public final class WrongPasswordTask implements Runnable {
    private final MainNavigationActivity activity;
    private final EditText password;

    public WrongPasswordTask(MainNavigationActivity activity, EditText password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        activity.dialogUtils.dismissLoader();
        password.setError(activity.getString(R.string.enter_valid_password));
        Toast.makeText(activity, R.string.enter_valid_password, Toast.LENGTH_SHORT).show();
    }
}
