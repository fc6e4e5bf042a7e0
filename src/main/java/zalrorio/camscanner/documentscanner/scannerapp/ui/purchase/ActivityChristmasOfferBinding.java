package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_christmas_offer.
 */
public final class ActivityChristmasOfferBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ConstraintLayout clContinue;
    public final AppCompatImageView ivChev;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView tvZalroRio;

    public ActivityChristmasOfferBinding(ScrollView rootView, ConstraintLayout clContinue, AppCompatImageView ivChev,
                                         AppCompatImageView ivClose, AppCompatTextView tvMonthlyPrice,
                                         AppCompatTextView tvMonthlyPriceValue, AppCompatTextView tvMonthlyStrike,
                                         AppCompatTextView tvZalroRio, AppCompatTextView tvTrialBottom) {
        this.rootView = rootView;
        this.clContinue = clContinue;
        this.ivChev = ivChev;
        this.ivClose = ivClose;
        this.tvZalroRio = tvZalroRio;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
