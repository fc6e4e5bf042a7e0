/*
 * Binder factory with one method that builds a NativeAdManager from a wrapped context, an
 * AdapterCreator, an int and a NativeAdCallback.
 */
package app.ads.client;

import android.os.IInterface;

import objectwrapper.RemoteObject;

public interface BannerAdLoaderCreator extends IInterface {
    NativeAdManager createBannerAdLoader(RemoteObject contextWrapper, AdapterCreator adapterCreator, int i, NativeAdCallback nativeAdCallback);
}
