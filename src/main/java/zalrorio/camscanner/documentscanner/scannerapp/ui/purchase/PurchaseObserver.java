package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import androidx.lifecycle.Observer;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;

/**
 * PurchaseActivity's observers. Kind 0 takes the in-app products, kind 1 the subscriptions (the
 * list the continue button buys from, and the option prices); kinds 2 and 3 close the screen once
 * a purchase went through.
 */
public final class PurchaseObserver implements Observer<Object> {
    private final PurchaseActivity activity;
    private final int kind;

    public PurchaseObserver(PurchaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        if (kind == 0) {
            activity.premiumProducts = (List<AugmentedSkuDetails>) value;
            for (AugmentedSkuDetails details : activity.premiumProducts) {
                if (details.sku.equals("premium_tools")) {
                    activity.oneTimePriceText.setText(details.price);
                }
            }
        } else if (kind == 1) {
            activity.subscriptionProducts = (List<AugmentedSkuDetails>) value;
            for (AugmentedSkuDetails details : activity.subscriptionProducts) {
                if (details.sku.equals("one_month")) {
                    activity.monthlyPriceText.setText(details.price);
                } else if (details.sku.equals("1_year")) {
                    activity.yearlyPriceText.setText(details.price);
                }
            }
        } else if (Boolean.TRUE.equals(value)) {
            activity.finish();
        }
    }
}
