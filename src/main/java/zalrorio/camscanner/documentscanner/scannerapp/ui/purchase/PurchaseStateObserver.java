package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Watches the billing view model's purchaseState: once a purchase went through, it sends the local
 * "app_purchased" broadcast that the screens' PurchaseReceiver hears.
 */
public final class PurchaseStateObserver implements Observer<Boolean> {
    private final Context context;

    public PurchaseStateObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(Boolean purchased) {
        if (Boolean.TRUE.equals(purchased)) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("app_purchased"));
        }
    }
}
