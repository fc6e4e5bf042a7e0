/*
 * Checks once a second during the splash wait whether an app open ad has loaded. The first tick
 * that finds one stops the countdown and shows the ad. If the countdown ends instead, it shows the
 * ad if one has arrived, or otherwise goes to the main screen.
 */
package app.splash;

import android.os.CountDownTimer;

import com.google.android.gms.ads.appopen.AppOpenAd;

import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;

public final class SplashTimer extends CountDownTimer {
    public final SplashActivity activity;

    @Override
    public void onFinish() {
        SplashActivity splashActivity = this.activity;
        splashActivity.timeoutMillis = 0L;
        if (splashActivity.appOpenAd == null) {
            splashActivity.goToMain(false);
        } else {
            splashActivity.showAdIfAvailable();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashActivity splashActivity = this.activity;
        AppOpenAd ad = splashActivity.appOpenAd;
        if (ad == null) {
            ad = null;
        } else {
            splashActivity.getTimer().cancel();
            this.activity.timeoutMillis = 0L;
            this.activity.showAdIfAvailable();
        }
        if (ad == null) {
            // Until an ad arrives, the remaining time is kept on the activity in timeoutMillis; it
            // is set to zero once the ad is shown or the countdown ends.
            this.activity.timeoutMillis = millisUntilFinished;
        }
    }

    public SplashTimer(SplashActivity splashActivity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = splashActivity;
    }
}
