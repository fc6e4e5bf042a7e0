/*
 * Receives app-open load results over Binder and forwards them to the callback held by
 * AppOpenAdLoadCallbackAdapter. Code 1 brings a loaded-ad binder, which is used locally or through
 * a proxy and paired with the adapter's adUnitId in an AppOpenAdImpl. Code 3 brings an error
 * parcelable that is converted to a LoadAdError. Code 2 only consumes an int. With no callback
 * set, results are dropped but the transaction still succeeds.
 */
package app.ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzbcz;

public abstract class AppOpenAdLoadCallbackStub extends RemoteStub implements AppOpenAdLoadCallbackInterface {
    public AppOpenAdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        if (i == 1) {
            AppOpenAdInterface appOpenAd = null;
            IBinder readStrongBinder = parcel.readStrongBinder();
            // A null binder leaves appOpenAd null, and that null is still passed into
            // AppOpenAdImpl.
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAd");
                if (queryLocalInterface instanceof AppOpenAdInterface) {
                    appOpenAd = (AppOpenAdInterface) queryLocalInterface;
                } else {
                    appOpenAd = new AppOpenAdProxy(readStrongBinder);
                }
            }
            // The instance must be an AppOpenAdLoadCallbackAdapter, or this cast throws
            // ClassCastException.
            AppOpenAdLoadCallbackAdapter adapter = (AppOpenAdLoadCallbackAdapter) this;
            if (adapter.callback != null) {
                AppOpenAdImpl appOpenAdImpl = new AppOpenAdImpl(appOpenAd, adapter.adUnitId);
                adapter.callback.onAdLoaded(appOpenAdImpl);
            }
        } else if (i == 2) {
            // The int is read and discarded; code 2 never reaches the app callback.
            parcel.readInt();
        } else if (i != 3) {
            return false;
        } else {
            // The zzbcz CREATOR rebuilds the error object from the parcel.
            zzbcz adError = ParcelHelper.readParcelable(parcel, zzbcz.CREATOR);
            AppOpenAdLoadCallbackAdapter errorAdapter = (AppOpenAdLoadCallbackAdapter) this;
            if (errorAdapter.callback != null) {
                LoadAdError loadAdError = adError.l();
                errorAdapter.callback.onAdFailedToLoad(loadAdError);
            }
        }
        // Reached only by codes 1 to 3; every other code returned false above.
        parcel2.writeNoException();
        return true;
    }
}
