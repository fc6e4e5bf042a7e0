package androidx.appcompat.widget;

import android.view.View;

import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.ChristmasActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash;

/**
 * The app's delayed task that the splash posts after showing its ad dialog: it shows the loaded
 * app open ad over the splash. Role ChristmasActivity: posted 2 s after the offer opens, it shows
 * the close button. Role PurchaseAfterSplash: the same, 2 s after the purchase screen opens.
 */
public final class DelayedShowRunnable implements Runnable {
    private final Object target;

    public DelayedShowRunnable(SplashActivity activity) {
        this.target = activity;
    }

    public DelayedShowRunnable(ChristmasActivity activity) {
        this.target = activity;
    }

    public DelayedShowRunnable(PurchaseAfterSplash activity) {
        this.target = activity;
    }

    @Override
    public void run() {
        if (target instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) target;
            if (activity.appOpenAd != null) {
                activity.appOpenAd.show(activity);
            }
        } else if (target instanceof ChristmasActivity) {
            ((ChristmasActivity) target).closeButton.setVisibility(View.VISIBLE);
        } else if (target instanceof PurchaseAfterSplash) {
            ((PurchaseAfterSplash) target).ivClose.setVisibility(View.VISIBLE);
        }
    }
}
