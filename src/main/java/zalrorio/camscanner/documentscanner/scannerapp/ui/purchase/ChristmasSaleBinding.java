package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_christmas_sale: the two plans, continue and the trial line.
 */
public final class ChristmasSaleBinding implements ViewBinding {
    private final ScrollView rootView;
    public final AppCompatTextView btnContinue;
    public final ConstraintLayout clContinue;
    public final ConstraintLayout clMonth;
    public final ConstraintLayout clYear;
    public final AppCompatImageView ivChev;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView tvTrialBottom;

    public ChristmasSaleBinding(ScrollView rootView, AppCompatTextView btnContinue, ConstraintLayout clContinue,
                                ConstraintLayout clMonth, ConstraintLayout clYear, AppCompatImageView ivChev,
                                AppCompatImageView ivClose, AppCompatTextView tvMonthlyPrice,
                                AppCompatTextView tvMonthlyPriceValue, AppCompatTextView tvMonthlyStrike,
                                AppCompatTextView tvTrialBottom, AppCompatTextView tvYearlyPrice,
                                AppCompatTextView tvYearlyPriceValue, AppCompatTextView tvYearlyStrike) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.clContinue = clContinue;
        this.clMonth = clMonth;
        this.clYear = clYear;
        this.ivChev = ivChev;
        this.ivClose = ivClose;
        this.tvTrialBottom = tvTrialBottom;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
