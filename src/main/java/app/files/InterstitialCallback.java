package app.files;

import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * The callback of an interstitial shown on leaving a screen: the screen has moved on already, so
 * only a click is recorded, once, toward the app's ad click limit.
 */
public final class InterstitialCallback extends FullScreenContentCallback {
    private final Context context;
    private boolean clicked;

    public InterstitialCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onAdClicked() {
        if (!clicked) {
            PreferenceAdapter.getInstance(context).incrementAdClickedCount();
        }
        clicked = true;
    }
}
