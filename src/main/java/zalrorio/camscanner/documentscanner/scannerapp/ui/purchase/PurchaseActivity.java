/*
 * Runs a purchase screen with three rows: monthly subscription at index 0, yearly subscription at
 * index 1 and a one-time in-app purchase at index 2. onCreate binds the views into two parallel
 * arrays, preselects the yearly row, routes every clickable view to onClick and observes the
 * BillingViewModel. selectOption marks one row by setting its background and check drawable. The
 * continue handler reads the checked row back from the check drawables and launches the matching
 * purchase. Purchases use loaded details when available and the product id otherwise. setupWindow
 * and onWindowFocusChanged apply the same system UI flags.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingRepository;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Taken from a ViewModelProvider scoped to this activity in onCreate; all three purchase paths
     * and all four observers use it.
     */
    public BillingViewModel billingViewModel;

    public ConstraintLayout continueButton;
    public ImageView closeButton;

    /**
     * Option rows in index order 0 monthly, 1 yearly, 2 one-time; kept in the same order as
     * checkBoxes, and these indices are the ones selectOption and the continue handler use.
     */
    public ConstraintLayout[] purchaseOptions;

    public TextView privacyPolicyText;

    public TextView termsText;

    /**
     * Parallel to purchaseOptions; the check drawable on one of these is the only record of the
     * current selection, and onClick reads it back from here.
     */
    public AppCompatImageView[] checkBoxes;

    public TextView oneTimePriceText;

    public AppCompatImageView oneTimeCheckBox;

    public AppCompatImageView yearlyCheckBox;

    public ConstraintLayout oneTimeLayout;

    public TextView yearlyPriceText;

    public TextView yearTrialText;

    public TextView monthlyPriceText;

    public AppCompatImageView monthlyCheckBox;

    public ConstraintLayout yearlyLayout;

    /**
     * Made VISIBLE only by tapping the yearly row and INVISIBLE by the monthly and one-time rows;
     * its state before any tap comes from the layout.
     */
    public TextView trialText;

    public ConstraintLayout monthlyLayout;

    /**
     * Details for the monthly and yearly subscriptions; while null or empty, continue buys them by
     * product id instead.
     */
    public List<AugmentedSkuDetails> subscriptionProducts;
    /**
     * Details for the one-time "premium_tools" product; while null or empty, continue buys it by
     * product id from the in-app list.
     */
    public List<AugmentedSkuDetails> premiumProducts;

    // Highlights the option at the given index and clears the others.
    public final void selectOption(int option) {
        ConstraintLayout[] options = purchaseOptions;
        if (options != null) {
            int i2 = 0;
            // Visits all three rows with i2 as the index, i3 holding the next one. The row equal
            // to option gets bg_blue_curve_transparent and ic_check_new; every other row loses its
            // background and gets ic_uncheck_circle. An option outside 0 to 2 clears all rows, and
            // a later continue then finds no selection and does nothing.
            for (ConstraintLayout constraintLayout : options) {
                int i3 = i2 + 1;
                ConstraintLayout[] cl = purchaseOptions;
                if(option == i2) {
                    if(cl != null) {
                        ViewGroup llOption = cl[i2];
                        llOption.setBackground(ContextCompat.getDrawable(PurchaseActivity.this, R.drawable.bg_blue_curve_transparent));
                        AppCompatImageView[] checkBoxes = this.checkBoxes;
                        if (checkBoxes != null) {
                            checkBoxes[i2].setImageDrawable(ContextCompat.getDrawable(PurchaseActivity.this, R.drawable.ic_check_new));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("checkBoxes");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("purchaseOptions");
                        throw null;
                    }
                } else if(cl != null) {
                    cl[i2].setBackground(null);
                    AppCompatImageView[] checkBoxes2 = this.checkBoxes;
                    if (checkBoxes2 != null) {
                        checkBoxes2[i2].setImageDrawable(ContextCompat.getDrawable(PurchaseActivity.this, R.drawable.ic_uncheck_circle));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("checkBoxes");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("purchaseOptions");
                    throw null;
                }
                i2 = i3;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("purchaseOptions");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view becomes -1, which matches none of the ids below, so the click has no effect.
        int id = view != null ? view.getId() : -1;
        if (id == R.id.tv_privacy_policy) {
            // The privacy policy and terms links both open PrivacyPolicyActivity.
            startActivity(new Intent(PurchaseActivity.this, PrivacyPolicyActivity.class));
            return;
        }
        if (id == R.id.tv_term) {
            startActivity(new Intent(PurchaseActivity.this, PrivacyPolicyActivity.class));
            return;
        }
        if (id == R.id.btn_continue) {
            // Find the index of the checked option, or -1 if none is checked.
            int i = 0;
            while (true) {
                // The bound of 3 matches the array sizes built in onCreate; if no box shows the
                // check drawable, i ends at -1.
                if (i >= 3) {
                    i = -1;
                    break;
                }
                int i2 = i + 1;
                AppCompatImageView[] checkBoxes = this.checkBoxes;
                if (checkBoxes != null) {
                    // This relies on drawables loaded from the same resource sharing one
                    // ConstantState, so a freshly loaded ic_check_new is identical to the one
                    // selectOption set. Example after selectOption(1): index 0 holds
                    // ic_uncheck_circle and fails, index 1 matches, and the loop exits with i = 1.
                    Drawable.ConstantState constantState = checkBoxes[i].getDrawable().getConstantState();
                    if (constantState == ContextCompat.getDrawable(PurchaseActivity.this, R.drawable.ic_check_new).getConstantState()) {
                        break;
                    } else {
                        i = i2;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("checkBoxes");
                    throw null;
                }
            }
            // With no checked row, continue launches nothing.
            if(i > -1) {
                // Index 0, the monthly row, buys the "one_month" subscription.
                if (i == 0) {
                    List<AugmentedSkuDetails> prod = subscriptionProducts;
                    if (prod != null && !prod.isEmpty()) {
                        if (subscriptionProducts == null) return;
                        for (AugmentedSkuDetails documentSummary : subscriptionProducts) {
                            // launchPurchase runs for each detail entry whose sku equals
                            // "one_month"; if none matches, nothing is bought.
                            if (documentSummary.sku.equals("one_month")) {
                                BillingViewModel bvm = billingViewModel;
                                if (bvm == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                                    throw null;
                                }
                                bvm.launchPurchase(this, documentSummary);
                            }
                        }
                    } else {
                        BillingViewModel bvmm = billingViewModel;
                        if(bvmm == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        }
                        // No subscription details yet, so the purchase is launched by id from the
                        // subscription list.
                        bvmm.launchPurchase(this, "one_month", BillingRepository.SkuLists.SUBS);
                    }
                } else if (i != 1) {
                    List<AugmentedSkuDetails> prod = premiumProducts;
                    final BillingViewModel bvm2;
                    if (prod != null && !prod.isEmpty()) {
                        if (premiumProducts == null) return;
                        for (AugmentedSkuDetails documentSummary : premiumProducts) {
                            if (documentSummary.sku.equals("premium_tools")) {
                                BillingViewModel bvm = billingViewModel;
                                if (bvm == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                                    throw null;
                                }
                                bvm.launchPurchase(this, documentSummary);
                            }
                        }
                    } else {
                        bvm2 = billingViewModel;
                        if(bvm2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        }
                        // No in-app details yet, so "premium_tools" is bought by id from the
                        // in-app list.
                        bvm2.launchPurchase(this, "premium_tools", BillingRepository.SkuLists.INAPP);
                    }
                } else {
                    // Remaining case i == 1, the yearly row, which buys "1_year" from the
                    // subscription details.
                    List<AugmentedSkuDetails> prod = subscriptionProducts;
                    BillingViewModel bvm3;
                    if (prod != null && !prod.isEmpty()) {
                        if (subscriptionProducts == null) return;
                        for (AugmentedSkuDetails documentSummary : subscriptionProducts) {
                            if (documentSummary.sku.equals("1_year")) {
                                BillingViewModel bvm = billingViewModel;
                                if (bvm == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                                    throw null;
                                }
                                bvm.launchPurchase(this, documentSummary);
                            }
                        }
                    } else {
                        bvm3 = billingViewModel;
                        if(bvm3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                            throw null;
                        }
                        // No subscription details yet, so "1_year" is bought by id from the
                        // subscription list.
                        bvm3.launchPurchase(this, "1_year", BillingRepository.SkuLists.SUBS);
                    }
                }
            }
            return;
        }
        if (id == R.id.purchaseCloseBtn) {
            // Close only finishes this activity and starts no new one, unlike ChristmasActivity,
            // which starts MainNavigationActivity.
            finish();
            return;
        }
        // Row taps: monthly (index 0) and one-time (index 2) set the trial text INVISIBLE, which
        // keeps its space in the layout, and yearly (index 1) sets it VISIBLE. Any other id
        // reaches the return with no effect.
        if (id != R.id.cl_monthly) {
            if (id != R.id.cl_yearly) {
                if (id == R.id.cl_one_time) {
                    TextView tv = trialText;
                    if (tv != null) {
                        tv.setVisibility(4);
                        selectOption(2);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTrial");
                        throw null;
                    }
                }
                return;
            } else {
                TextView textView = trialText;
                if (textView != null) {
                    textView.setVisibility(0);
                    selectOption(1);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTrial");
                    throw null;
                }
            }
        } else {
            TextView textView = trialText;
            if (textView != null) {
                textView.setVisibility(4);
                selectOption(0);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvTrial");
                throw null;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        View findViewById = findViewById(R.id.tv_price_monthly);
        // checkNotNullExpressionValue throws NullPointerException if the layout lacks this id, so
        // every field bound below is non-null once binding ends.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.tv_price_monthly)");
        monthlyPriceText = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.tv_price_yearly);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.tv_price_yearly)");
        yearlyPriceText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.tv_one_time_price);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.tv_one_time_price)");
        oneTimePriceText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.cl_one_time);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.cl_one_time)");
        oneTimeLayout = (ConstraintLayout) findViewById4;
        View findViewById5 = findViewById(R.id.cl_yearly);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.cl_yearly)");
        yearlyLayout = (ConstraintLayout) findViewById5;
        View findViewById6 = findViewById(R.id.cl_monthly);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.cl_monthly)");
        monthlyLayout = (ConstraintLayout) findViewById6;
        View findViewById7 = findViewById(R.id.check_box_one_month);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.check_box_one_month)");
        monthlyCheckBox = (AppCompatImageView) findViewById7;
        View findViewById8 = findViewById(R.id.check_box_one_year);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.check_box_one_year)");
        yearlyCheckBox = (AppCompatImageView) findViewById8;
        View findViewById9 = findViewById(R.id.check_box_one_time);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.check_box_one_time)");
        oneTimeCheckBox = (AppCompatImageView) findViewById9;
        View findViewById10 = findViewById(R.id.btn_continue);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.btn_continue)");
        continueButton = (ConstraintLayout) findViewById10;
        View findViewById11 = findViewById(R.id.tv_year_trial);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(R.id.tv_year_trial)");
        yearTrialText = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.tv_trial);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(R.id.tv_trial)");
        trialText = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.purchaseCloseBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(R.id.purchaseCloseBtn)");
        closeButton = (ImageView) findViewById13;
        View findViewById14 = findViewById(R.id.tv_term);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(R.id.tv_term)");
        termsText = (TextView) findViewById14;
        View findViewById15 = findViewById(R.id.tv_privacy_policy);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(R.id.tv_privacy_policy)");
        privacyPolicyText = (TextView) findViewById15;
        // Both arrays are filled in the same order, monthly, yearly, one-time. If one is reordered
        // without the other, the highlighted row and the product bought no longer match.
        ConstraintLayout[] purchaseOptions = new ConstraintLayout[3];
        ConstraintLayout constraintLayout = monthlyLayout;
        if (constraintLayout != null) {
            purchaseOptions[0] = constraintLayout;
            ConstraintLayout constraintLayout2 = yearlyLayout;
            if (constraintLayout2 != null) {
                purchaseOptions[1] = constraintLayout2;
                ConstraintLayout constraintLayout3 = oneTimeLayout;
                if (constraintLayout3 != null) {
                    purchaseOptions[2] = constraintLayout3;
                    this.purchaseOptions = purchaseOptions;
                    AppCompatImageView[] checkBoxes = new AppCompatImageView[3];
                    AppCompatImageView appCompatImageView = monthlyCheckBox;
                    if (appCompatImageView != null) {
                        checkBoxes[0] = appCompatImageView;
                        AppCompatImageView appCompatImageView2 = yearlyCheckBox;
                        if (appCompatImageView2 != null) {
                            checkBoxes[1] = appCompatImageView2;
                            AppCompatImageView appCompatImageView3 = oneTimeCheckBox;
                            if (appCompatImageView3 != null) {
                                checkBoxes[2] = appCompatImageView3;
                                this.checkBoxes = checkBoxes;
                                // Preselects the yearly row, so tapping continue right away buys
                                // "1_year". It must run after both arrays are assigned, because
                                // selectOption reads them.
                                selectOption(1);
                                ConstraintLayout constraintLayout4 = oneTimeLayout;
                                if (constraintLayout4 != null) {
                                    constraintLayout4.setOnClickListener(this);
                                    ConstraintLayout constraintLayout5 = monthlyLayout;
                                    if (constraintLayout5 != null) {
                                        constraintLayout5.setOnClickListener(this);
                                        ConstraintLayout constraintLayout6 = yearlyLayout;
                                        if (constraintLayout6 != null) {
                                            constraintLayout6.setOnClickListener(this);
                                            ConstraintLayout constraintLayout7 = continueButton;
                                            if (constraintLayout7 != null) {
                                                constraintLayout7.setOnClickListener(this);
                                                ImageView imageView = closeButton;
                                                if (imageView != null) {
                                                    imageView.setOnClickListener(this);
                                                    TextView textView = termsText;
                                                    if (textView != null) {
                                                        textView.setOnClickListener(this);
                                                        TextView textView2 = privacyPolicyText;
                                                        if (textView2 != null) {
                                                            textView2.setOnClickListener(this);
                                                            BillingViewModel bvm = billingViewModel;
                                                            if (bvm != null) {
                                                                // Observer indices 0 and 1 go with inAppDetails and
                                                                // subscriptionDetails; 2 and 3 both watch
                                                                // purchaseState. Keep each index with its
                                                                // source.
                                                                bvm.inAppDetails.observe(PurchaseActivity.this, new PurchaseObserver(PurchaseActivity.this, 0));
                                                                BillingViewModel bvm2 = billingViewModel;
                                                                if (bvm2 != null) {
                                                                    bvm2.subscriptionDetails.observe(PurchaseActivity.this, new PurchaseObserver(PurchaseActivity.this, 1));
                                                                    bvm2 = billingViewModel;
                                                                    if (bvm2 != null) {
                                                                        bvm2.purchaseState.observe(PurchaseActivity.this, new PurchaseObserver(PurchaseActivity.this, 2));
                                                                        bvm2 = billingViewModel;
                                                                        if (bvm2 != null) {
                                                                            // Both purchaseState observers stay registered for
                                                                            // this activity's lifecycle, so each new value
                                                                            // reaches both of them.
                                                                            bvm2.purchaseState.observe(PurchaseActivity.this, new PurchaseObserver(PurchaseActivity.this, 3));
                                                                            // Normal exit; any null field on the way leads to
                                                                            // one of the throws below instead.
                                                                            return;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached only when billingViewModel is null at one
                                                            // of the checks above.
                                                            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                                                            throw null;
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("tvPrivacyPolicy");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("tvTerm");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("btnClose");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("btnContinue");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("clOneYear");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("clOneMonth");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("clOneTime");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("cbOneTime");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("cbOneYear");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cbOneMonth");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("clOneTime");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("clOneYear");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("clOneMonth");
            throw null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase;
    }

    @Override
    @SuppressLint("NewApi")
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Each time the window regains focus, the same flags that setupWindow sets are applied
            // again.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    @Override
    public void setupWindow() {
        // 5894: immersive sticky fullscreen with hidden navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // The listener gets this decor view and the same 5894 value used above; keep the two
        // values equal if the flags change.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }
}
