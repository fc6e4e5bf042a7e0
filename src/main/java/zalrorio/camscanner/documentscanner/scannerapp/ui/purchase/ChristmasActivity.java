/*
 * Shows a single offer screen that sells the "1_month" subscription through a BillingViewModel.
 * onCreate binds the views, gets the view model, attaches an animation to the arrow and posts a
 * delayed runnable. It then registers two observers and routes both button clicks to onClick.
 * Continue launches the purchase either from loaded product details or by product id. Close and
 * back both start MainNavigationActivity and finish this screen. onStop drops pending handler work
 * and onDestroy clears the arrow animation.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.DelayedShowRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingRepository;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ChristmasActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Obtained in onCreate from a ViewModelProvider scoped to this activity, so the same instance
     * survives configuration changes; every purchase from this screen goes through it.
     */
    public BillingViewModel billingViewModel;
    /**
     * Created in onCreate with the no-argument constructor, so it posts to the looper of the
     * thread onCreate runs on; onStop empties it.
     */
    public Handler handler;
    public AppCompatImageView closeButton;
    public ConstraintLayout continueButton;
    public AppCompatImageView arrowImage;
    public TextView oneMonthPrice;
    /**
     * Product details read by onClick; while this is null or empty, continue falls back to buying
     * by product id.
     */
    public List<AugmentedSkuDetails> products;

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen: it starts MainNavigationActivity and then
        // finishes, the same path the close button takes.
        startActivity(new Intent(ChristmasActivity.this, MainNavigationActivity.class));
        finish();
    }

    @Override
    public void onClick(View view) {
        // A null view becomes -1, which matches neither id, so such a click is ignored.
        int id = view != null ? view.getId() : -1;
        if (id == R.id.cl_continue) {
            List<AugmentedSkuDetails> prod = products;
            // With details loaded, launchPurchase runs for each entry whose sku equals "1_month";
            // if no entry matches, the tap does nothing.
            if (prod != null && !prod.isEmpty()) {
                if (products == null) return;
                for (AugmentedSkuDetails documentSummary : products) {
                    if (documentSummary.sku.equals("1_month")) {
                        BillingViewModel bvm = billingViewModel;
                        if (bvm == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw null after it is never reached; the same pattern guards every
                            // field access in this class.
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        }
                        bvm.launchPurchase(this, documentSummary);
                    }
                }
            } else {
                BillingViewModel bvm2 = billingViewModel;
                if(bvm2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }
                // Product details not loaded yet: purchase by product id.
                bvm2.launchPurchase(this, "1_month", BillingRepository.SkuLists.SUBS);
            }
        } else if (id == R.id.purchaseCloseBtn) {
            ImageView imageView = closeButton;
            if (imageView != null) {
                // The close button stops taking clicks before navigation starts, so a quick second
                // tap on it cannot start MainNavigationActivity again.
                imageView.setClickable(false);
                startActivity(new Intent(ChristmasActivity.this, MainNavigationActivity.class));
                finish();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                throw null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        TextView tvPriceOneMonth = findViewById(R.id.one_month_price);
        // checkNotNullExpressionValue throws NullPointerException if the layout has no view with
        // this id, so every view field is non-null once binding finishes.
        Intrinsics.checkNotNullExpressionValue(tvPriceOneMonth, "findViewById(R.id.one_month_price)");
        oneMonthPrice = tvPriceOneMonth;
        AppCompatImageView ivArrow = findViewById(R.id.iv_arrow);
        Intrinsics.checkNotNullExpressionValue(ivArrow, "findViewById(R.id.iv_arrow)");
        arrowImage = ivArrow;
        AppCompatImageView ivClose = findViewById(R.id.purchaseCloseBtn);
        Intrinsics.checkNotNullExpressionValue(ivClose, "findViewById(R.id.purchaseCloseBtn)");
        closeButton = ivClose;
        ConstraintLayout clContinue = findViewById(R.id.cl_continue);
        Intrinsics.checkNotNullExpressionValue(clContinue, "findViewById(R.id.cl_continue)");
        continueButton = clContinue;
        handler = new Handler();
        AppCompatImageView ivArrow2 = arrowImage;
        if (ivArrow2 != null) {
            // The animation loaded from anim_right_left is attached to the arrow here and cleared
            // again in onDestroy.
            ivArrow2.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_left));
            Handler handlerVal = handler;
            if (handlerVal != null) {
                // The runnable runs 2000 ms from now unless onStop removes it first.
                handlerVal.postDelayed(new DelayedShowRunnable(this), 2000);
                BillingViewModel bvm = billingViewModel;
                if (bvm != null) {
                    // Index 0 goes with subscriptionDetails and index 1 with
                    // purchaseState. Keep each index with its source when editing either
                    // line.
                    bvm.subscriptionDetails.observe(this, new ChristmasObserver(this, 0));
                    bvm = billingViewModel;
                    if (bvm != null) {
                        bvm.purchaseState.observe(this, new ChristmasObserver(this, 1));
                        ConstraintLayout btnContinuePtr = continueButton;
                        if (btnContinuePtr != null) {
                            // Listeners are set only after both observers are registered; onClick
                            // tells the two views apart by id.
                            btnContinuePtr.setOnClickListener(this);
                            AppCompatImageView ivClosePtr = closeButton;
                            if (ivClosePtr != null) {
                                ivClosePtr.setOnClickListener(this);
                                // Normal exit, reached only when every field checked above is
                                // non-null.
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("btnContinue");
                            throw null;
                        }
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivArrow");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_christmas;
    }

    @Override
    public void setupWindow() {
        // No title bar, fullscreen window.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public void onDestroy() {
        AppCompatImageView ivArrow = arrowImage;
        if (ivArrow != null) {
            // The animation is cleared before super.onDestroy runs.
            ivArrow.clearAnimation();
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivArrow");
            throw null;
        }
    }

    @Override
    public void onStop() {
        Handler handlerVal = handler;
        if (handlerVal != null) {
            // A null token removes every pending callback and message, including the delayed
            // runnable posted in onCreate, so it cannot run after the activity stops.
            handlerVal.removeCallbacksAndMessages(null);
            super.onStop();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }
}
