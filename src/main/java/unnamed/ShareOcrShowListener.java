package unnamed;

import android.content.DialogInterface;

import app.dialog.listener.ExpandOnShowListener;

/** The OCR share sheet opens fully expanded, as the app's other sheets do. */
public final class ShareOcrShowListener implements DialogInterface.OnShowListener {
    public ShareOcrShowListener(int kind) {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        ExpandOnShowListener.INSTANCE.onShow(dialog);
    }
}
