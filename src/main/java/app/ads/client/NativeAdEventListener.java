/*
 * Binder callback contract for native ad events: completion, a failure carrying a String, and
 * metadata delivered as a zzbcz.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbcz;

public interface NativeAdEventListener extends IInterface {
    void onAdCompleted();

    void onNativeAdLoadFailed(String str);

    void onAdMetadataLoaded(zzbcz adError);
}
