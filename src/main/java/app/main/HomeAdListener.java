/*
 * Handles events from the home screen's AdMob native ad for the activity it was built with. A
 * click is logged to Firebase and counted in the ads preferences only while the activity's
 * billingChecked flag is false, and the flag is then set. A load failure either switches to the
 * activity's Facebook native banner, when the home_native_fb preference is on, or hides the
 * shimmer placeholder and stops it.
 */
package app.main;

import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.files.PreferenceAdapter;

import kotlin.jvm.internal.Intrinsics;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;

public final class HomeAdListener extends AdListener {
    public final MainNavigationActivity activity;

    public HomeAdListener(final MainNavigationActivity mainNavigationActivity) {
        super();
        this.activity = mainNavigationActivity;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // The flag works as a once-only guard: the first click logs and counts, and later clicks
        // only set the flag again until other code clears it.
        if (!activity.isBillingChecked()) {
            FirebaseAnalytics firebaseAnalytics = activity.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("HOME_NATIVE", null);
                PreferenceAdapter adsAdapter = activity.adsAdapter;
                if (adsAdapter != null) {
                    // Raising this count can stop later interstitial preloads, because
                    // PasswordSubmitListener preloads only while the count stays below the remote
                    // limit.
                    adsAdapter.incrementAdClickedCount();
                } else {
                    // A null activity field throws here, so the click is neither logged nor
                    // counted.
                    Intrinsics.throwUninitializedProperty("adsAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedProperty("firebaseAnalytics");
                throw null;
            }
        }
        activity.setBillingChecked(true);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {
        // Throws if the SDK passes a null error; the error's details are not used otherwise.
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");

        PreferenceAdapter adsAdapter = activity.adsAdapter;
        if (adsAdapter != null) {
            // Falls back to the Facebook banner when enabled, otherwise hides the placeholder
            if (adsAdapter.prefs.getBoolean("home_native_fb", false)) {
                activity.loadNativeBannerAd();
            } else {
                // The field is read twice, once to hide the view and once for stopShimmer(). Either read
                // throws if it was never set.
                FrameLayout shimmerFrameLayout = activity.shimmerFrameLayout;
                if (shimmerFrameLayout != null) {
                    shimmerFrameLayout.setVisibility(View.GONE);
                    ShimmerFrameLayout shimmerFrameLayout2 = activity.shimmerFrameLayout;

                    if (shimmerFrameLayout2 != null) {
                        shimmerFrameLayout2.stopShimmer();
                    } else {
                        Intrinsics.throwUninitializedProperty("shimmerFrameLayout");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedProperty("shimmerFrameLayout");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedProperty("adsAdapter");
            throw null;
        }
    }

}
