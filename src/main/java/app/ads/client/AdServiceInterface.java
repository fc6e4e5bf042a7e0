/*
 * Declares the operations of an ad service that can cross a binder, since it extends IInterface.
 * Callers configure the ad through its size, video config, options, immersive mode, manual
 * impressions, target and request info, and attach listeners and callbacks. They load a request
 * and control the lifecycle with pause, resume and destroy.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdg;
import com.google.android.gms.internal.ads.zzbdl;
import com.google.android.gms.internal.ads.zzbdr;
import com.google.android.gms.internal.ads.zzbis;

import k4.ObjectWrapper;

public interface AdServiceInterface extends IInterface {
    void destroy();

    ObjectWrapper getContext();

    AdListener getAdListener();

    zzbdl getAdSize();

    String getAdUnitId();

    ConfigInterface getConfig();

    AdEventListener getListener();

    RequestInfo getRequestInfo();

    ResponseInfoInterface getResponseInfo();

    boolean isReady();

    /**
     * There are two ways to load: this one returns nothing and reports through the given callback,
     * while loadAd returns a boolean directly.
     */
    void loadAdWithCallback(zzbdg request, LoadCallback callback);

    boolean loadAd(zzbdg request);

    void pause();

    void recordImpression();

    void resume();

    void setAdListener(AdListener listener);

    void setAdOptions(zzbis options);

    void setAdShownListener(AdShownListener listener);

    void setAdSize(zzbdl adSize);

    void setCallback(AdCallback callback);

    void setImmersive(boolean immersive);

    void setListener(AdEventListener listener);

    void setLoaderListener(LoaderListener listener);

    void setManualImpressions(boolean enabled);

    void setRequestInfo(RequestInfo requestInfo);

    void setTarget(ObjectWrapper objectWrapper);

    void setVideoConfig(zzbdr videoConfig);
}
