package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the local "app_purchased" broadcast while an offer screen is in front, and lets the screen
 * move on.
 */
public final class PurchaseReceiver extends BroadcastReceiver {
    private final Runnable onPurchased;

    public PurchaseReceiver(Runnable onPurchased) {
        this.onPurchased = onPurchased;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onPurchased.run();
    }
}
