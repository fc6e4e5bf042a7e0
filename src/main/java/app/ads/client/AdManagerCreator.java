/*
 * Binder factory for the remote ad managers, loaders, overlays and view delegates. Eleven of the
 * thirteen methods take a RemoteObject wrapping the caller's context first. The two delegate
 * creators take only wrapped objects. Most creators also take an AdapterCreator and an int, and
 * the sized formats take a zzbdl. Each returned interface is the handle through which the created
 * object is driven afterwards.
 */
package app.ads.client;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbdl;

import objectwrapper.RemoteObject;

public interface AdManagerCreator extends IInterface {
    BannerAdManager createBannerAdManager(RemoteObject contextWrapper, String str, AdapterCreator adapterCreator, int i);

    AdServiceInterface createInterstitialAdManager(RemoteObject contextWrapper, zzbdl adSize, String str, AdapterCreator adapterCreator, int i);

    AppOpenAdLoader createAppOpenAdLoader(RemoteObject contextWrapper, String str, AdapterCreator adapterCreator, int i);

    AdOverlay createAdOverlay(RemoteObject contextWrapper, int i);

    NativeAdViewDelegate createNativeAdViewDelegate(RemoteObject firstWrapper, RemoteObject secondWrapper, RemoteObject thirdWrapper);

    /**
     * Unlike the other sized creators, this one takes no AdapterCreator.
     */
    AdServiceInterface createAdManagerWithoutUnit(RemoteObject contextWrapper, zzbdl adSize, String str, int i);

    AdServiceInterface createRewardedAdManager(RemoteObject contextWrapper, zzbdl adSize, String str, AdapterCreator adapterCreator, int i);

    AdServiceInterface createRewardedInterstitialAdManager(RemoteObject contextWrapper, zzbdl adSize, String str, AdapterCreator adapterCreator, int i);

    SearchAdManager createSearchAdManager(RemoteObject contextWrapper, AdapterCreator adapterCreator, int i);

    NativeAdManager createNativeAdManager(RemoteObject contextWrapper, AdapterCreator adapterCreator, int i, NativeAdCallback nativeAdCallback);

    VideoAdManager createVideoAdManager(RemoteObject contextWrapper, AdapterCreator adapterCreator, int i);

    AdViewDelegate createAdViewDelegate(RemoteObject firstWrapper, RemoteObject secondWrapper);

    /**
     * Returns a FullScreenAdCallback, the lifecycle interface of this package, for the wrapped
     * context.
     */
    FullScreenAdCallback getVersionInfo(RemoteObject contextWrapper);
}
