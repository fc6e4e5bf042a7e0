/*
 * RemoteProxy subclass built with a null binder and a null descriptor.
 */
package app.ads.client;

public final class DefaultCreatorStub extends RemoteProxy {
    protected DefaultCreatorStub() {
        super(null, null);
    }
}
