/*
 * Shows a subscription offer screen and sends the user on from it. onCreate binds the views, posts
 * a DelayedShowRunnable for 2000 ms, observes the view model's subscriptionDetails and
 * purchaseState, wires the four clickable views to onClick and starts a pulsing arrow animation.
 * onClick either starts a "1_month" purchase through BillingViewModel, moves on to
 * MainNavigationActivity, or opens PrivacyPolicyActivity. onCreate posts to the handler field and
 * onStop clears it, so onCreate must run first or onStop throws for an uninitialized handler.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.DelayedShowRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;


import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import observer.PurchaseScreenObserver;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingRepository;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;

public final class PurchaseAfterSplash extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_VALUE = 0;
    public BillingViewModel billingViewModel;
    public ConstraintLayout btnContinue;
    public AppCompatImageView tvArrow;
    public AppCompatImageView ivClose;
    /**
     * Read by the continue button: when null or empty, the purchase is started by sku id rather
     * than by a loaded AugmentedSkuDetails.
     */
    public List<AugmentedSkuDetails> products;
    public TextView tvPrice;
    public TextView tvPrivacyPolicy;
    public TextView tvTerm;
    public Handler handler;

    @Override
    public void onClick(View v) {
        Intent intent;
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_continue:
                    List list = this.products;
                    BillingViewModel viewModel;
                    if (list == null || ((Collection) list).isEmpty()) {
                        // No loaded products yet: buy the monthly plan by its id
                        viewModel = this.billingViewModel;
                        if (viewModel == null) {
                            // throwUninitializedPropertyAccessException always throws; the throw
                            // null after it and after each later call only satisfies the
                            // compiler's flow analysis.
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        }
                        BillingRepository.SkuLists skuLists = BillingRepository.SkuLists.INSTANCE;
                        viewModel.launchPurchase(this, "1_month");
                        return;
                    } else if (this.products != null) {
                        // Every entry whose sku is "1_month" starts launchPurchase. If none
                        // matches, the tap does nothing, and if the list holds that sku twice,
                        // launchPurchase runs twice.
                        for (AugmentedSkuDetails productDetails : this.products) {
                            if (productDetails.sku.equals("1_month")) {
                                viewModel = this.billingViewModel;
                                if (viewModel != null) {
                                    viewModel.launchPurchase(this, productDetails);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                                    throw null;
                                }
                            }
                        }
                        return;
                    } else {
                        return;
                    }
                case R.id.purchaseCloseBtn:
                    AppCompatImageView appCompatImageView = this.ivClose;
                    if (appCompatImageView != null) {
                        // Clickable is switched off before navigating, so a second tap during the
                        // transition cannot start another MainNavigationActivity.
                        appCompatImageView.setClickable(false);
                        startActivity(new Intent(this, MainNavigationActivity.class));
                        // finish removes this screen, so going back from the main screen does not
                        // return here.
                        finish();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                    throw null;
                // The privacy and terms links both open the same PrivacyPolicyActivity with no
                // extras, through the shared startActivity below; this screen stays underneath it.
                case R.id.tv_privacy_policy:
                    intent = new Intent(this, PrivacyPolicyActivity.class);
                    break;
                case R.id.tv_term:
                    intent = new Intent(this, PrivacyPolicyActivity.class);
                    break;
                // Any other id returns here, which also keeps intent definitely assigned for the
                // startActivity below.
                default:
                    return;
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are looked up only after super.onCreate; each checkNotNullExpressionValue throws
        // if its id is not found in the current content.
        super.onCreate(savedInstanceState);
        this.billingViewModel = (BillingViewModel) new ViewModelProvider(this).get(BillingViewModel.class);
        View findViewById = findViewById(R.id.tv_price);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_price)");
        this.tvPrice = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.iv_arrow);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.iv_arrow)");
        this.tvArrow = (AppCompatImageView) findViewById2;
        View findViewById3 = findViewById(R.id.purchaseCloseBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.purchaseCloseBtn)");
        this.ivClose = (AppCompatImageView) findViewById3;
        View findViewById4 = findViewById(R.id.btn_continue);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.btn_continue)");
        this.btnContinue = (ConstraintLayout) findViewById4;
        View findViewById5 = findViewById(R.id.tv_term);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.tv_term)");
        this.tvTerm = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.tv_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.tv_privacy_policy)");
        this.tvPrivacyPolicy = (TextView) findViewById6;
        // new Handler() binds to the looper of the thread running onCreate, which for an Activity
        // is the main thread.
        this.handler = new Handler();
        Handler handler = this.handler;

        if (handler != null) {
            // DelayedShowRunnable runs after 2000 ms. onStop drops it if the screen stops
            // before then.
            handler.postDelayed(new DelayedShowRunnable(this), 2000);
            BillingViewModel viewModel = this.billingViewModel;
            if (viewModel != null) {
                // The two PurchaseScreenObserver instances differ only in their second argument, 0
                // for subscriptionDetails and 1 for purchaseState. Both are tied to this
                // activity's lifecycle, so LiveData removes them when it is destroyed.
                viewModel.subscriptionDetails.observe(this, new PurchaseScreenObserver(this, 0));
                viewModel = this.billingViewModel;
                if (viewModel != null) {
                    viewModel.purchaseState.observe(this, new PurchaseScreenObserver(this, 1));
                    ViewGroup viewGroup = this.btnContinue;
                    if (viewGroup != null) {
                        viewGroup.setOnClickListener(this);
                        View view = this.ivClose;
                        if (view != null) {
                            view.setOnClickListener(this);
                            View view2 = this.tvTerm;
                            if (view2 != null) {
                                view2.setOnClickListener(this);
                                view2 = this.tvPrivacyPolicy;
                                if (view2 != null) {
                                    view2.setOnClickListener(this);
                                    ObjectAnimator objectAnimator;
                                    view2 = this.tvArrow;
                                    if (view2 != null) {
                                        objectAnimator = ObjectAnimator.ofFloat(view2, "scaleX", new float[]{1.2f, 1.6f});
                                        view2 = this.tvArrow;
                                        if (view2 != null) {
                                            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view2, "scaleY", new float[]{1.2f, 1.6f});
                                            // -1 is ValueAnimator.INFINITE and 2 is
                                            // ValueAnimator.REVERSE, so each axis grows from 1.2
                                            // to 1.6 and shrinks back, without end.
                                            objectAnimator.setRepeatCount(-1);
                                            objectAnimator.setRepeatMode(2);
                                            objectAnimator2.setRepeatCount(-1);
                                            objectAnimator2.setRepeatMode(2);
                                            AnimatorSet animatorSet = new AnimatorSet();
                                            // A duration set on the AnimatorSet overrides each
                                            // child's own duration, so one grow or shrink pass
                                            // takes 800 ms and a full pulse takes 1600 ms.
                                            animatorSet.setDuration(800);
                                            animatorSet.play(objectAnimator).with(objectAnimator2);
                                            animatorSet.start();
                                            return;
                                        }
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("tvArrow");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("tvPrivacyPolicy");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvTerm");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ivClose");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("btnContinue");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handler");
        throw null;
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. Like the close button, it opens
        // MainNavigationActivity and finishes this one.
        startActivity(new Intent(this, MainNavigationActivity.class));
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes every pending callback and message. Only onCreate posts the
            // delayed runnable, so coming back after an early stop does not schedule it again.
            handler.removeCallbacksAndMessages((Object) null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }

    @Override
    public void setupWindow() {
        // 1 is Window.FEATURE_NO_TITLE; requestWindowFeature has to run before the content view is
        // set, or the framework throws.
        requestWindowFeature(1);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. It is passed as both value and mask,
        // so only that flag changes.
        getWindow().setFlags(1024, 1024);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_after_splash;
    }
}
