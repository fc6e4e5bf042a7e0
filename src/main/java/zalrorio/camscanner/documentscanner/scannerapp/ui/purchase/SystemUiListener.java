package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.view.View;

/**
 * Keeps a full-screen purchase screen immersive: when the system bars come back, the screen's
 * flags are set again.
 */
public final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    private final View decorView;
    private final int flags;

    public SystemUiListener(View decorView, int flags) {
        this.decorView = decorView;
        this.flags = flags;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(flags);
        }
    }
}
