/*
 * Holds one app-wide ad manager that loads and shows full-screen ads: an AdMob interstitial, a
 * Facebook interstitial and an AdMob rewarded ad. Loads run asynchronously. Their callbacks store
 * the ready ad in a field, and the show methods read that field. So a show call made before the
 * load callback has fired does nothing for AdMob and returns false for Facebook. The static
 * helpers getCachedCount and showCached reach the singleton through getInstance and match the
 * stored interstitial against the ad unit it was loaded for. Showing an AdMob interstitial or
 * rewarded ad clears its field, so each loaded AdMob ad is shown at most once and a new load is
 * needed before the next show.
 */
package app.files;

import android.app.Activity;

import com.facebook.ads.AbstractAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.luck.picture.lib.app.PictureAppMaster;

import ads.AdEventListener;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class AdManager {
    /**
     * A null ad and an ad that is not yet loaded both count as not ready in isFacebookLoaded and
     * showFacebookAd.
     */
    public com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Filled by the success callback of loadAdmobAd. It is cleared on a failed load, by showCached
     * before showing, and by AdShowCallback once the ad from showAdmobAd is on screen.
     */
    public InterstitialAd admobAd;
    /** The ad unit admobAd was loaded for. */
    public String admobAdUnitId;
    /** A non-null rewardedAd is ready to show; isLoading is true while one is being loaded. */
    public RewardedAd rewardedAd;
    public boolean isLoading;
    /**
     * Created by the first getInstance call and reused by later calls, so all static helpers share
     * the same fields.
     */
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** How many interstitials of this ad unit are loaded and not shown yet (0 or 1). */
    public static int getCachedCount(String adUnitId) {
        AdManager manager = getInstance();
        // Counts the ad only when one is present and was loaded for the same unit. For example, an
        // ad loaded for unit A gives 1 for A and 0 for B. adUnitId must not be null, because
        // equals is called on it.
        return manager.isAdmobLoaded() && adUnitId.equals(manager.admobAdUnitId) ? 1 : 0;
    }

    /** Shows the loaded interstitial of this ad unit once; does nothing when there is none. */
    public static void showCached(String adUnitId, Activity activity, FullScreenContentCallback callback) {
        if (getCachedCount(adUnitId) > 0) {
            AdManager manager = getInstance();
            InterstitialAd interstitialAd = manager.admobAd;
            // The field is cleared before show, so a second call, or getCachedCount during the
            // display, finds no ad and cannot show the same object twice.
            manager.admobAd = null;
            // The callback is set before show so that no display event is missed.
            interstitialAd.setFullScreenContentCallback(callback);
            interstitialAd.show(activity);
        }
    }

    public final boolean isAdmobLoaded() {
        return admobAd != null;
    }

    public final boolean isFacebookLoaded() {
        com.facebook.ads.InterstitialAd interstitialAd = facebookAd;
        if (interstitialAd == null) {
            return false;
        }
        return interstitialAd.isAdLoaded();
    }

    public final void loadAdmobAd(String adUnitId) {
        // Uses the application context from PictureAppMaster, so no Activity is needed. The result
        // arrives later through the callback, so no ad is ready when this method returns.
        InterstitialAd.load(PictureAppMaster.getInstance().getAppContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load also drops any earlier interstitial, while admobAdUnitId keeps its
                // old value. getCachedCount still returns 0, because it checks admobAd first.
                AdManager.this.admobAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdManager.this.admobAd = interstitialAd;
                // The unit is recorded only on success, so getCachedCount can match the stored ad
                // against the unit a caller asks for.
                AdManager.this.admobAdUnitId = adUnitId;
            }
        });
    }

    /** Loads the rewarded ad; isLoading stays true until the listener hears the outcome. */
    public final void loadRewardedAd(Activity activity, RewardedAdLoadListener listener) {
        isLoading = true;
        // The ad unit comes from the string resource admob_reward. Nothing here blocks a second
        // load while one is running, so callers can check isLoading first.
        RewardedAd.load(activity, activity.getString(R.string.admob_reward), new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load also discards any earlier rewarded ad before the listener is told.
                isLoading = false;
                rewardedAd = null;
                listener.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                isLoading = false;
                rewardedAd = ad;
                listener.onAdLoaded();
            }
        });
    }

    /** Shows the loaded rewarded ad once; the listener is told when the reward is earned. */
    public final void showRewardedAd(Activity activity, OnUserEarnedRewardListener listener) {
        RewardedAd ad = rewardedAd;
        if (ad != null) {
            // Cleared before showing, so a second call does nothing until loadRewardedAd succeeds
            // again.
            rewardedAd = null;
            ad.show(activity, listener);
        }
    }

    /**
     * Unlike showCached, this neither checks the ad unit nor clears admobAd itself. AdShowCallback
     * clears it once the ad is on screen. When no ad is loaded, the listener gets no event at all.
     */
    public final void showAdmobAd(Activity activity, AdEventListener adEventListener) {
        InterstitialAd interstitialAd = this.admobAd;
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new AdShowCallback(adEventListener, this));
        }
        InterstitialAd interstitialAd2 = this.admobAd;
        if (interstitialAd2 != null) {
            interstitialAd2.show(activity);
        }
    }

    /**
     * Returns false without touching the listener when no ad is loaded. Returns true once show has
     * been called.
     */
    public final boolean showFacebookAd(AbstractAdListener abstractAdListener) {
        boolean isLoaded;
        com.facebook.ads.InterstitialAd interstitialAd = facebookAd;
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            isLoaded = false;
        } else {
            isLoaded = true;
        }
        if (!isLoaded) {
            return false;
        }
        com.facebook.ads.InterstitialAd interstitialAd2 = facebookAd;
        if (interstitialAd2 != null) {
            com.facebook.ads.InterstitialAd.InterstitialAdLoadConfigBuilder buildLoadAdConfig = interstitialAd2.buildLoadAdConfig();
            if (buildLoadAdConfig != null) {
                buildLoadAdConfig.withAdListener(abstractAdListener);
            }
        }
        com.facebook.ads.InterstitialAd interstitialAd3 = facebookAd;
        if (interstitialAd3 != null) {
            interstitialAd3.show();
        }
        return true;
    }
}
