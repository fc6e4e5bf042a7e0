/*
 * Counts down on the UI side, copying the remaining milliseconds to the activity on each tick.
 * When it ends, it marks the read ad as timed out and starts loading the read interstitial with no
 * callback.
 */
package app.imageviewer.tasks;

import android.os.CountDownTimer;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerActivity;
import app.files.AdmobInterstitialHelper;

public final class ReaderAdTimer extends CountDownTimer {
    public final ImageViewerActivity activity;

    public ReaderAdTimer(ImageViewerActivity imageViewerActivity, long j) {
        // j is the total length in milliseconds with a one-second tick, so a 5000 ms timer reports
        // roughly 5000, 4000 … before onFinish.
        super(j, 1000L);
        this.activity = imageViewerActivity;
    }

    @Override
    public void onFinish() {
        ImageViewerActivity imageViewerActivity = this.activity;
        imageViewerActivity.readAdTimedOut = true;
        AdmobInterstitialHelper adUtils = imageViewerActivity.adUtils;
        String string = this.activity.getString(R.string.admob_read_inter);
        adUtils.loadAd(string, null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.remainingTime = millisUntilFinished;
    }
}
