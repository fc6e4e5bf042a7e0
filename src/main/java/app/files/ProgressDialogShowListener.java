/*
 * Resets a progress dialog's views when the dialog appears: the message text, a count of zero out
 * of total, the bar at zero and the percentage at 0%. It reads the view fields of the given
 * DialogUtils at show time, so those fields must be set before the dialog is shown. Any view that
 * is null is skipped.
 */
package app.files;

import android.content.DialogInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressDialogShowListener implements DialogInterface.OnShowListener {
    public final String message;
    public final DialogUtils owner;
    public final int total;

    public ProgressDialogShowListener(String str, DialogUtils dialogUtils, int i) {
        this.message = str;
        this.owner = dialogUtils;
        this.total = i;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        String str = this.message;
        DialogUtils dialogUtils = this.owner;
        int i = this.total;
        // A null message leaves the text the view already has.
        if (!(str == null || dialogUtils.messageText == null)) {
            TextView textView = dialogUtils.messageText;
            textView.setText(str);
        }
        TextView textView2 = dialogUtils.countText;
        if (textView2 != null) {
            // With a total of 12, the count reads "0 / 12".
            textView2.setText("0 / " + i);
        }
        ProgressBar progressBar = dialogUtils.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        TextView textView3 = dialogUtils.percentText;
        if (textView3 != null) {
            textView3.setText("0%");
        }
    }
}
