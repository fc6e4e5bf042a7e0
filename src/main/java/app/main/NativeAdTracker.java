/*
 * Receives Facebook Audience Network native ad callbacks for the activity and logs each one under
 * the activity's log tag. Only two callbacks change activity state: a load enables the exit
 * dialog, and a logged impression marks the exit ad as shown.
 */
package app.main;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;

public final class NativeAdTracker implements NativeAdListener {
    public final MainNavigationActivity activity;

    public NativeAdTracker(MainNavigationActivity mainNavigationActivity) {
        this.activity = mainNavigationActivity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d(activity.getLogTag(), "Native ad clicked!");

    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        Log.e(activity.getLogTag(), "Native ad finished downloading all assets.");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only the error is null-checked here; the ad argument is not used.
        Intrinsics.checkNotNullParameter(adError, "adError");

        Log.e(activity.getLogTag(), Intrinsics.stringPlus("Native ad failed to load: ", adError.getErrorMessage()));

    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d(activity.getLogTag(), "Native ad is loaded and ready to be displayed!");

        NativeAd facebookNativeAd = activity.getFacebookNativeAd();
        // The ads are compared by reference, so the exit dialog is enabled only when the loaded ad
        // is the exact instance the activity holds, not another native ad that shares this
        // listener.
        if (facebookNativeAd != null && facebookNativeAd == ad) {
            activity.setExitDialogEnabled(true);
        }

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");

        // Set before logging, on every impression callback.
        activity.setExitAdShown(true);
        Log.e(activity.getLogTag(), "Native ad impression logged!");

    }

}
