package observer;

import android.content.Intent;

import androidx.lifecycle.Observer;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash;

/**
 * The purchase screen's observers: kind 0 takes the store's products and shows the monthly price,
 * kind 1 a completed purchase, which leads to the main screen.
 */
public final class PurchaseScreenObserver implements Observer<Object> {
    private final PurchaseAfterSplash activity;
    private final int kind;

    public PurchaseScreenObserver(PurchaseAfterSplash activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.products = (List<AugmentedSkuDetails>) value;
            for (AugmentedSkuDetails details : activity.products) {
                if (details.sku.equals("1_month")) {
                    activity.tvPrice.setText(details.price);
                }
            }
        } else if (Boolean.TRUE.equals(value)) {
            activity.startActivity(new Intent(activity, MainNavigationActivity.class));
            activity.finish();
        }
    }
}
