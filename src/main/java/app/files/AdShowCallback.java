/*
 * Forwards AdMob full-screen events for an interstitial shown by AdManager.showAdmobAd to an app
 * AdEventListener, and clears the manager's stored interstitial once the ad is on screen. The
 * listener may be null. In that case clicks, dismissal and show failures are ignored, but the
 * stored ad is still cleared on display.
 */
package app.files;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.AdEventListener;

public final class AdShowCallback extends FullScreenContentCallback {
    public final AdEventListener listener;
    public final AdManager manager;

    public AdShowCallback(final AdEventListener listener, final AdManager manager) {
        this.listener = listener;
        this.manager = manager;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdClicked();
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdEventListener adEventListener = this.listener;
        if (adEventListener != null) {
            adEventListener.onAdFailedToShow();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Clearing here, rather than when the ad closes, makes isAdmobLoaded false during the
        // display, so the same ad is not shown again.
        this.manager.admobAd = null;
    }
}
