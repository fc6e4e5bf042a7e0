/*
 * Abstract base for response-info binder stubs. asInterface returns the local object when the
 * descriptor query yields a ResponseInfoInterface, and otherwise wraps the binder in a
 * ResponseInfoProxy.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ResponseInfoStub extends ClientBinderBase implements ResponseInfoInterface {
    public static ResponseInfoInterface asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        }
        IInterface queryLocalInterface = obj.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        if (queryLocalInterface instanceof ResponseInfoInterface) {
            return (ResponseInfoInterface) queryLocalInterface;
        }
        return new ResponseInfoProxy(obj);
    }

    protected ResponseInfoStub() {
        super(null);
    }
}
