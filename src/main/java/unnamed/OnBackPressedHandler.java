package unnamed;

import androidx.activity.OnBackPressedCallback;

import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/** Back, or the close icon, leaves the split screen. */
public final class OnBackPressedHandler extends OnBackPressedCallback {
    public final SplitPdfActivity activity;

    public OnBackPressedHandler(SplitPdfActivity activity, int kind) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finish();
    }
}
