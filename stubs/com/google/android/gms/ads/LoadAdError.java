// Stand-in for Google Mobile Ads (AdMob): the error a failed load reports.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** Stand-in only: every load ends like an unfilled one, reported later on the main looper. */
    static void postNoFill(Consumer<LoadAdError> target) {
        new Handler(Looper.getMainLooper()).post(() -> target.accept(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    /** For the format packages (interstitial, appopen, rewarded). */
    public static void postNoFill(AdLoadCallback<?> callback) {
        postNoFill(callback::onAdFailedToLoad);
    }
}
