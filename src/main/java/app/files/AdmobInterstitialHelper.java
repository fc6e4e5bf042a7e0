/*
 * Keeps one AdMob interstitial per helper instance, separate from the one AdManager holds. loadAd
 * fetches an ad asynchronously into interstitialAd, and showAd shows whatever is stored, using the
 * given callback. Calling setInterstitialCallback and then interstitialAdCallBack shows the ad and
 * runs a stored Runnable when the ad closes or fails to show. A show call made before the load
 * callback has stored an ad does nothing, and the Runnable is then never run.
 */
package app.files;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.luck.picture.lib.app.PictureAppMaster;

import ads.AdEventListener;

public final class AdmobInterstitialHelper {
    public InterstitialAd interstitialAd;
    /**
     * Read when interstitialAdCallBack is called, so setInterstitialCallback has to come first.
     */
    private Runnable onDone;

    public AdmobInterstitialHelper(final Activity activity) {

    }

    /**
     * A failed load clears any earlier ad, and a successful load replaces it.
     */
    public final void loadAd(String adUnitId, final AdEventListener adEventListener) {
        Log.d("AdUtils", "load admob ad");

        InterstitialAd.load(PictureAppMaster.getInstance().getAppContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AdmobInterstitialHelper.this.interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdmobInterstitialHelper.this.interstitialAd = interstitialAd;
            }
        });
    }

    /**
     * A null callback is passed through as it is, which is what interstitialAdCallBack does when
     * no onDone was set.
     */
    public final void showAd(Activity activity, FullScreenContentCallback fullScreenContentCallback) {
        InterstitialAd interstitialAd2 = this.interstitialAd;
        if (interstitialAd2 != null) {
            interstitialAd2.setFullScreenContentCallback(fullScreenContentCallback);
        }
        InterstitialAd interstitialAd3 = this.interstitialAd;
        if (interstitialAd3 != null) {
            interstitialAd3.show(activity);
        }
    }

    /** onDone runs once the interstitial that interstitialAdCallBack shows closes or cannot show. */
    public final void setInterstitialCallback(Runnable onDone) {
        this.onDone = onDone;
    }

    /** Shows the loaded interstitial over the given screen, then runs the callback set before, if any. */
    public final void interstitialAdCallBack(Activity activity) {
        Runnable done = this.onDone;
        // The Runnable is captured now, so a later setInterstitialCallback call does not change
        // what this display runs. It runs on dismissal or on a show failure, and on neither when
        // no ad is loaded.
        showAd(activity, done == null ? null : new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                done.run();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                done.run();
            }
        });
    }
}
