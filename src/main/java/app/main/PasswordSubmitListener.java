/*
 * Follows an interstitial shown before a PDF opens, and opens the PDF with the stored file, range,
 * position and flag once the ad is dismissed or fails to show. On dismissal it may also preload
 * the next interstitial. Clicks are logged and counted once per shown ad through the activity's
 * adLoaded flag, which dismissal resets.
 */
package app.main;

import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdEventListener;
import app.files.AdManager;
import app.files.PreferenceAdapter;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;

public final class PasswordSubmitListener extends AdEventListener {
    public final MainNavigationActivity activity;

    public final Integer endIndex;

    public final File file;

    public final int position;

    public final boolean showAd;

    public final Integer startIndex;

    public PasswordSubmitListener(MainNavigationActivity mainNavigationActivity, File file, Integer num, Integer num2, int i, boolean z) {
        super();
        this.activity = mainNavigationActivity;
        this.file = file;
        this.startIndex = num;
        this.endIndex = num2;
        this.position = i;
        this.showAd = z;
    }

    @Override
    public void onAdFailedToShow() {
        // The adLoaded flag is not reset here, unlike on dismissal.
        activity.showDialogThenOpenPdf(file, startIndex, endIndex, position, showAd);
    }

    @Override
    public void onAdDismissed() {
        // Cleared first so that a click on the next interstitial is counted again.
        activity.setAdLoaded(false);

        PreferenceAdapter adsAdapter = activity.adsAdapter;
        String pname = null;
        if (adsAdapter == null) {
            Intrinsics.throwUninitializedProperty("adsAdapter");
            throw null;
        }
        boolean isCharged = false;
        Log.d("PreferenceAdapter", Intrinsics.stringPlus("ad click is ", Integer.valueOf(adsAdapter.getAdClickedCount())));
        Log.d("PreferenceAdapter", Intrinsics.stringPlus("remote ad count is ", Integer.valueOf(adsAdapter.getAdCount())));
        // isCharged stays false only when the remote count is non-negative, the clicks are below
        // it and the installer is the Play Store package. For example, count 3 with 1 click from
        // Play keeps it false; count 3 with 3 clicks, or count -1, sets it true and skips the
        // preload.
        if (adsAdapter.getAdCount() >= 0 && adsAdapter.getAdClickedCount() < adsAdapter.getAdCount()) {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                // getInstallerPackageName can return null, and null counts as not installed from
                // Play.
                pname = packageManager.getInstallerPackageName(activity.getPackageName());
            }
            if (!(pname != null && Intrinsics.areEqual(pname, "com.android.vending"))) {
                isCharged = true;
            }
        } else {
            isCharged = true;
        }

        // Preloads the next interstitial only below the click limit and for Google Play installs
        if (!isCharged) {
            if (AdManager.instance == null) {
                AdManager.instance = new AdManager();
            }
            AdManager adManager1 = AdManager.instance;
            Intrinsics.checkNotNull(adManager1);
            String string = activity.getString(R.string.admob_read_inter);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.admob_read_inter)");
            adManager1.loadAdmobAd(string);
        }
        // The PDF opens whether or not a preload was started.
        activity.showDialogThenOpenPdf(file, startIndex, endIndex, position, showAd);
    }


    @Override
    public void onAdClicked() {
        // A once-only guard for each shown ad: later clicks before dismissal are neither logged
        // nor counted.
        if (!activity.isAdLoaded()) {
            FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("TAP_INTER", null);
                PreferenceAdapter adsAdapter = activity.adsAdapter;
                if (adsAdapter != null) {
                    adsAdapter.incrementAdClickedCount();
                } else {
                    Intrinsics.throwUninitializedProperty("adsAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                throw null;
            }
        }
        activity.setAdLoaded(true);

    }
}
