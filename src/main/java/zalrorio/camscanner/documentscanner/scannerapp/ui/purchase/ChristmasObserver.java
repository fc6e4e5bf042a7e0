package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.content.Intent;

import androidx.lifecycle.Observer;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;

/**
 * ChristmasActivity's observers. Kind 0 takes the subscriptions (the list continue buys from, and
 * the "1_month" price); kind 1 leaves for the main screen once a purchase went through.
 */
public final class ChristmasObserver implements Observer<Object> {
    private final ChristmasActivity activity;
    private final int kind;

    public ChristmasObserver(ChristmasActivity activity, int kind) {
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
                    activity.oneMonthPrice.setText(details.price);
                }
            }
        } else if (Boolean.TRUE.equals(value)) {
            activity.startActivity(new Intent(activity, MainNavigationActivity.class));
            activity.finish();
        }
    }
}
