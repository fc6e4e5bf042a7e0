package app.files;

import android.app.Activity;

import com.facebook.ads.AbstractAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.luck.picture.lib.app.PictureAppMaster;

import ads.AdEventListener;

/**
 * A non-null admobAd means an AdMob interstitial is ready to show.
 */
public final class AdManager {
    public com.facebook.ads.InterstitialAd facebookAd;
    public InterstitialAd admobAd;
    public static AdManager instance;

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
        InterstitialAd.load(PictureAppMaster.getInstance().getAppContext(), adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A failed load clears any earlier ad, so isAdmobLoaded turns false.
                AdManager.this.admobAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                AdManager.this.admobAd = interstitialAd;
            }
        });
    }

    /**
     * Does nothing if no ad is loaded. Once the ad is shown, AdShowCallback clears admobAd, so
     * each loaded ad is shown at most once and another load is needed before the next show.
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
     * Returns false without showing when no Facebook ad is loaded. Returns true once show has been
     * called.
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
