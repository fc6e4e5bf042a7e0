package androidx.appcompat.widget;

import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;

/**
 * The app's delayed task that the splash posts after showing its ad dialog: it shows the loaded
 * app open ad over the splash.
 */
public final class a1_2 implements Runnable {
    private final Object target;

    public a1_2(SplashActivity activity) {
        this.target = activity;
    }

    @Override
    public void run() {
        if (target instanceof SplashActivity) {
            SplashActivity activity = (SplashActivity) target;
            if (activity.appOpenAd != null) {
                activity.appOpenAd.show(activity);
            }
        }
    }
}
