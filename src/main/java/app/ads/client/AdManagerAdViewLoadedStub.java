/*
 * Receives the Binder callback for a loaded ad manager view, builds a local AdManagerAdView and
 * hands it to the main thread. handleTransaction accepts only code 1. It reads the ad-manager
 * binder first and the context wrapper second. It then copies onto the new view any app-side ad
 * and app-event listeners held behind the remote manager. The finished view goes to the
 * main-thread handler as an AdViewLoadedTask, which runs after this transaction has replied.
 */
package app.ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import adview.AdViewLoadedTask;
import objectwrapper.RemoteObject;
import objectwrapper.WrappedObject;

public abstract class AdManagerAdViewLoadedStub extends RemoteStub implements AdManagerAdViewLoadedListener {
    public AdManagerAdViewLoadedStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only code 1 is handled; any other code returns false with nothing written to the reply.
        if (i != 1) {
            return false;
        }
        AdServiceInterface adServiceInterface = null;
        IBinder readStrongBinder = parcel.readStrongBinder();
        // A null binder leaves adServiceInterface null, so no view is built below.
        if (readStrongBinder != null) {
            // queryLocalInterface returns the object itself when the binder lives in this process;
            // otherwise an AdServiceProxy forwards calls across Binder.
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdManager");
            if (queryLocalInterface instanceof AdServiceInterface) {
                adServiceInterface = (AdServiceInterface) queryLocalInterface;
            } else {
                adServiceInterface = new AdServiceProxy(readStrongBinder);
            }
        }
        // This must follow the first readStrongBinder because parcel values are read back in the
        // order they were written.
        RemoteObject contextWrapper = RemoteObject.Stub.asInterface(parcel.readStrongBinder());
        // The concrete instance must be a PublisherAdViewLoadedListener, or this cast throws
        // ClassCastException.
        PublisherAdViewLoadedListener loadedListener = (PublisherAdViewLoadedListener) this;
        // If either object is missing, nothing is built or posted, yet the reply below still
        // reports success.
        if (!(adServiceInterface == null || contextWrapper == null)) {
            Context context = (Context) WrappedObject.unwrap(contextWrapper);
            final AdManagerAdView adManagerAdView = new AdManagerAdView(context);
            try {
                // the remote getters declare no RemoteException; this keeps the handler below legal
                if (false) {
                    throw (RemoteException) null;
                }
                // Only an AdListenerWrapper is unwrapped; a listener of any other type is ignored
                // and the new view keeps no ad listener.
                if (adServiceInterface.getAdListener() instanceof AdListenerWrapper) {
                    AdListenerWrapper adListenerWrapper = (AdListenerWrapper) adServiceInterface.getAdListener();
                    adManagerAdView.setAdListener(adListenerWrapper != null ? adListenerWrapper.listener : null);
                }
            } catch (RemoteException e) {
                AdLogger.error("", e);
            }
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Same rule for the app-event listener: only an AppEventListenerWrapper is carried
                // over.
                if (adServiceInterface.getListener() instanceof AppEventListenerWrapper) {
                    AppEventListenerWrapper appEventListenerWrapper = (AppEventListenerWrapper) adServiceInterface.getListener();
                    adManagerAdView.setAppEventListener(appEventListenerWrapper != null ? appEventListenerWrapper.listener : null);
                }
            } catch (RemoteException e2) {
                AdLogger.error("", e2);
            }
            // Posting defers the hand-off to the handler's thread instead of running it inside
            // this Binder call.
            MainThread.handler.post(new AdViewLoadedTask(loadedListener, adManagerAdView, adServiceInterface));
        }
        // Written on every path that accepts the code, so the caller always finds a clean
        // exception header.
        parcel2.writeNoException();
        return true;
    }
}
