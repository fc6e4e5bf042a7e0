package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of the offer screens that share one layout shape (Black Friday, Cyber Monday,
 * 11.11, summer, 12.12 and winter): the close icon, continue, the two links and the trial line.
 */
public final class OfferBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AppCompatImageView ivClose;
    public final AppCompatTextView tvContinue;
    public final AppCompatTextView tvPrivacyPolicy;
    public final AppCompatTextView tvTerm;
    public final AppCompatTextView tvTrial;

    public OfferBinding(ConstraintLayout rootView, AppCompatImageView ivClose, AppCompatTextView tvContinue,
                        AppCompatTextView tvPrivacyPolicy, AppCompatTextView tvTerm, AppCompatTextView tvTrial,
                        View view, View view2) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvContinue = tvContinue;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvTerm = tvTerm;
        this.tvTrial = tvTrial;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
