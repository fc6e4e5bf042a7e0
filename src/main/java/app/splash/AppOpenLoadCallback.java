/*
 * Receives the outcome of the splash app open ad load. A loaded ad is only stored on the activity
 * for SplashTimer to show, while a failure stops the timer and moves straight on to the main
 * screen.
 */
package app.splash;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final SplashActivity activity;

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        SplashActivity splashActivity = this.activity;
        splashActivity.timerCancelled = true;
        splashActivity.getTimer().cancel();
        this.activity.goToMain(true);
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        this.activity.appOpenAd = appOpenAd;
    }

    public AppOpenLoadCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
