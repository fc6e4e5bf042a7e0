package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.view.View;

/**
 * Posted with a delay by the offer screens: shows the button they keep hidden at first (the close
 * icon, or the continue button).
 */
public final class ShowButtonTask implements Runnable {
    private final View button;

    public ShowButtonTask(View button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setVisibility(View.VISIBLE);
    }
}
