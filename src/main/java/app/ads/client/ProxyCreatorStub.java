/*
 * Abstract RemoteStub base for BannerAdLoaderCreator implementations, built with a null
 * descriptor.
 */
package app.ads.client;

public abstract class ProxyCreatorStub extends RemoteStub implements BannerAdLoaderCreator {
    public static final int defaultValue = 0;

    protected ProxyCreatorStub() {
        super(null);
    }
}
