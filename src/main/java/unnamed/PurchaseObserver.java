package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/** A purchase made while the page viewer is open: the crowns and the banner go. */
public final class PurchaseObserver implements Observer<Boolean> {
    public final ImageEditActivity activity;

    public PurchaseObserver(int kind, ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean purchased) {
        if (purchased == null || !purchased || activity.isPurchased) {
            return;
        }
        activity.isPurchased = true;
        ImageEditBinding binding = (ImageEditBinding) activity.getBinding();
        binding.ivCrown.setVisibility(View.GONE);
        binding.ivCrownOcr.setVisibility(View.GONE);
        if (activity.adView != null) {
            activity.adView.destroy();
        }
        binding.frameLayoutAdmob.removeAllViews();
        binding.framelayoutMainAdmob.setVisibility(View.GONE);
    }
}
