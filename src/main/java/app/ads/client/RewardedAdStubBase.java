/*
 * Abstract RemoteStub base for RewardedAdInterface implementations, built with a null descriptor.
 */
package app.ads.client;

public abstract class RewardedAdStubBase extends RemoteStub implements RewardedAdInterface {
    public static final int defaultValue = 0;

    protected RewardedAdStubBase() {
        super(null);
    }
}
