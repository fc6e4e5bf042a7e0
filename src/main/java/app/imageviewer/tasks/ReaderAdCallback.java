/*
 * Listens to events from the reader interstitial shown by ImageViewerAction kind 0. A click logs
 * an analytics event and bumps the stored click count, once per activity, guarded by the
 * activity's adClicked flag. Dismissal and failure to show both call proceedAfterAd, so the screen
 * moves on whether or not the ad appeared.
 */
package app.imageviewer.tasks;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import files.PreferenceAdapter;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerActivity;

public final class ReaderAdCallback extends FullScreenContentCallback {
    public final ImageViewerActivity activity;

    public ReaderAdCallback(ImageViewerActivity imageViewerActivity) {
        this.activity = imageViewerActivity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        ImageViewerActivity activity = this.activity;
        // Record the click only once per screen
        if (!activity.adClicked) {
            FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
            firebaseAnalytics.a("READER_BACK_INTER", null);
            PreferenceAdapter preferenceAdapter = this.activity.preferenceAdapter;
            preferenceAdapter.incrementAdClickedCount();
        }
        // Setting the flag after the check means later clicks on this activity, even on another
        // ad, are not counted again.
        this.activity.adClicked = true;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        this.activity.proceedAfterAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        this.activity.proceedAfterAd();
    }
}
