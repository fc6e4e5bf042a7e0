/*
 * Replaces a dialog with an alert saying the document is corrupted or damaged.
 * OpenPdfWithPasswordRunnable posts this with mode 0 for InvalidPdfException and mode 1 for other
 * exceptions. Both branches take the same steps, so every mode shows the same alert.
 */
package app.files;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

public final class ShowCorruptedErrorRunnable implements Runnable {
    public final AlertDialog builder;
    public final Activity activity;
    public final DialogUtils.PasswordCallback listener;
    public final int mode;

    public ShowCorruptedErrorRunnable(final AlertDialog builder, final Activity activity, final DialogUtils.PasswordCallback listener, final int mode) {
        this.mode = mode;
        this.builder = builder;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AlertDialog builder2 = this.builder;
                Activity activity2 = this.activity;
                DialogUtils.PasswordCallback passwordCallback = this.listener;
                // The first dialog is dismissed before the new alert is built, so the two never
                // show together.
                builder2.dismiss();
                AlertDialog.Builder builder3 = new AlertDialog.Builder(activity2);
                builder3.setCancelable(true);
                builder3.setMessage("The document cannot be opened because it is corrupted or damaged.");
                DismissDialogClickListener instance = DismissDialogClickListener.instance;
                // OK only dismisses the alert. The DismissCallbackListener then calls onCancel,
                // and it fires for OK and for the back press alike, because the alert is
                // cancelable. passwordCallback may be null, since that listener checks for it.
                builder3.setPositiveButton(android.R.string.ok, instance);
                builder3.setOnDismissListener(new DismissCallbackListener(passwordCallback));
                builder3.create().show();
                break;
            }
            default: {
                AlertDialog builder2 = this.builder;
                Activity activity2 = this.activity;
                DialogUtils.PasswordCallback passwordCallback = this.listener;
                builder2.dismiss();
                AlertDialog.Builder builder3 = new AlertDialog.Builder(activity2);
                builder3.setCancelable(true);
                builder3.setMessage("The document cannot be opened because it is corrupted or damaged.");
                DismissDialogClickListener instance = DismissDialogClickListener.instance;
                builder3.setPositiveButton(android.R.string.ok, instance);
                builder3.setOnDismissListener(new DismissCallbackListener(passwordCallback));
                builder3.create().show();
                break;
            }
        }
    }
}
