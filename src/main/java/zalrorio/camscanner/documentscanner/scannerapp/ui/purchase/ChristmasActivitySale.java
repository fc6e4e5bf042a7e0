/*
 * Shows a full-screen seasonal subscription offer with a monthly and a yearly plan and starts
 * purchases through a shared BillingViewModel. onCreate obtains the view model, wires the views
 * from inflateBinding to onClick and observes the purchase state. onResume registers a local
 * receiver for the "app_purchased" action and schedules the close icon, and onStop undoes both.
 * Closing the screen and receiving the purchase broadcast both end in launchCameraOrHome, which
 * picks the next screen and finishes this one.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.files.AdManager;
import app.files.InterstitialCallback;
import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.app.PictureAppMaster;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.MyApplication;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.PermissionActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

/**
 * Back presses are ignored, so the close icon, a completed purchase or the purchase broadcast are
 * the ways out of this screen.
 */
public final class ChristmasActivitySale extends BindingActivity implements View.OnClickListener {

    public static final int DEFAULT_PLAN;
    public BillingViewModel billingViewModel;
    public LocalBroadcastManager localBroadcastManager;
    public PreferenceAdapter preferenceAdapter;
    public PurchaseReceiver purchaseReceiver;

    public FirebaseAnalytics mFirebaseAnalytics;
    public Handler uiHandler;
    public String freeTrialText;
    public String continueText;

    public boolean isLoading;
    /**
     * Holds 0 for the monthly plan or 1 for the yearly plan; onClick reads it to pick the product
     * id for the continue button.
     */
    public int selectedPlan;
    /**
     * Set in onResume; the close handler only shows a cached interstitial when this flag is set.
     */
    public boolean resumed;
    /**
     * Latches the first close tap so that repeat taps do nothing, and makes the next onResume
     * navigate away at once.
     */
    public boolean closeRequested;

    @Override
    public final void setupViews() {
        // Sticky immersive full-screen mode
        getWindow().getDecorView().setSystemUiVisibility(5894);
        // The listener receives the same flag value so it can reapply the full-screen mode after
        // the system changes the visibility.
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_christmas_sale, null, false);
        int missingId;
        // Each lookup stores its id in missingId before searching, so breaking out of this labeled
        // block reports exactly the view that was not found. Some views are only checked for
        // presence and are not passed to the binding.
        missingId:
        {
            missingId = R.id.btn_continue;
            AppCompatTextView btnContinue = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (btnContinue == null) break missingId;
            missingId = R.id.cl_bottom_half;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.cl_continue;
            ConstraintLayout clContinue = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (clContinue == null) break missingId;
            missingId = R.id.cl_month;
            ConstraintLayout clMonth = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (clMonth == null) break missingId;
            missingId = R.id.cl_month_bottom;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.cl_month_top;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.cl_top_half;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.cl_year;
            ConstraintLayout clYear = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
            if (clYear == null) break missingId;
            missingId = R.id.cl_year_bottom;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.cl_year_top;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.constraintLayout4;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.gl_mid;
            if ((Guideline) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.iv_cap;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.iv_chev;
            AppCompatImageView ivChev = (AppCompatImageView) ViewBindings.findChildViewById(view, missingId);
            if (ivChev == null) break missingId;
            missingId = R.id.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, missingId);
            if (ivClose == null) break missingId;
            missingId = R.id.iv_save;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_75_off;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_90_off;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_best_offer;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_features;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_monthly;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_monthly_price;
            AppCompatTextView tvMonthlyPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvMonthlyPrice == null) break missingId;
            missingId = R.id.tv_monthly_price_value;
            AppCompatTextView tvMonthlyPriceValue = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvMonthlyPriceValue == null) break missingId;
            missingId = R.id.tv_monthly_strike;
            AppCompatTextView tvMonthlyStrike = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvMonthlyStrike == null) break missingId;
            missingId = R.id.tv_trial_bottom;
            AppCompatTextView tvTrialBottom = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvTrialBottom == null) break missingId;
            missingId = R.id.tv_unlock_all;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_yearly;
            if ((AppCompatTextView) ViewBindings.findChildViewById(view, missingId) == null) break missingId;
            missingId = R.id.tv_yearly_price;
            AppCompatTextView tvYearlyPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvYearlyPrice == null) break missingId;
            missingId = R.id.tv_yearly_price_value;
            AppCompatTextView tvYearlyPriceValue = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvYearlyPriceValue == null) break missingId;
            missingId = R.id.tv_yearly_strike;
            AppCompatTextView tvYearlyStrike = (AppCompatTextView) ViewBindings.findChildViewById(view, missingId);
            if (tvYearlyStrike == null) break missingId;
            return new ChristmasSaleBinding((ScrollView) view, btnContinue, clContinue, clMonth, clYear, ivChev,
                    ivClose, tvMonthlyPrice, tvMonthlyPriceValue, tvMonthlyStrike, tvTrialBottom, tvYearlyPrice,
                    tvYearlyPriceValue, tvYearlyStrike);
        }
        // Reached only through a break, with missingId naming the first absent view; the resource
        // name goes into the exception text.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored, so no click handling takes place.
        if (view == null) return;

        int id = view.getId();
        if (id == R.id.iv_close) {
            // closeRequested is checked and set before any navigation, so a second tap while an ad
            // or a transition is pending does nothing.
            if (closeRequested) return;
            mFirebaseAnalytics.logEvent("PRCHASE_SCRN_SPLASH_CRISMAS_CROS_BTN", null);
            closeRequested = true;
            MyApplication appContext = (MyApplication) PictureAppMaster.getInstance().getAppContext();
            // The cached-ad count is read only when the application context and its ad manager
            // both exist; otherwise it counts as zero and the screen closes directly.
            int cachedAds = appContext != null && appContext.adManager != null
                    ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0;
            if (cachedAds > 0) {
                // When ads are cached but the activity is not resumed, nothing happens here; the
                // next onResume finds closeRequested set and navigates then.
                if (resumed) {
                    // Navigation starts before the interstitial is shown, and the interstitial is
                    // shown with this activity as its host.
                    launchCameraOrHome();
                    MyApplication app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                    if (app != null && app.adManager != null) {
                        AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                    }
                }
            } else {
                launchCameraOrHome();
            }
            return;
        }

        if (id == R.id.cl_month) {
            // Tapping a plan card also starts a purchase, because selectPlan calls purchaseSku at
            // its end.
            selectPlan(0);
        } else if (id == R.id.cl_year) {
            selectPlan(1);
        } else if (id == R.id.cl_continue) {
            // Any value other than 0 buys the yearly product, just as selectPlan treats any
            // non-zero plan as yearly.
            if (selectedPlan == 0) {
                mFirebaseAnalytics.logEvent("ONE_MONTH_SPLASH_CRISMAS_CONT_BTN", null);
                purchaseSku("winter_pur");
            } else {
                mFirebaseAnalytics.logEvent("ONE_YEAR_SPLASH_CRISMAS_CONT_BTN", null);
                purchaseSku("yearly_discount");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();

        // Builds a provider from the activity's own store, factory and extras, so the view model
        // lives as long as this activity's view model store.
        ViewModelProvider provider = new ViewModelProvider(store, defaultFactory, extras);
        KClass billingClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        // The qualified name forms the lookup key; a class without one (a local or anonymous
        // class) cannot be keyed, so creation stops with an exception.
        String key = billingClass.getQualifiedName();
        if (key == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key uses the same prefix that ViewModelProvider uses for its default key, so this
        // returns the same instance as a plain provider.get of BillingViewModel.
        billingViewModel = (BillingViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(key), BillingViewModel.class);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        preferenceAdapter = PreferenceAdapter.getInstance(this);

        // Main-thread handler for the delayed close-icon task; onStop clears everything posted to
        // it.
        uiHandler = new Handler(Looper.getMainLooper());
        new Handler(Looper.getMainLooper());

        ((ChristmasSaleBinding) getBinding()).ivChev.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_left));

        ((ChristmasSaleBinding) getBinding()).ivClose.setOnClickListener(this);
        ((ChristmasSaleBinding) getBinding()).clMonth.setOnClickListener(this);
        ((ChristmasSaleBinding) getBinding()).clYear.setOnClickListener(this);
        ((ChristmasSaleBinding) getBinding()).clContinue.setOnClickListener(this);

        // The observer is bound to this activity's lifecycle and receives purchase-state changes
        // from the billing view model.
        billingViewModel.purchaseState.observe(this, new PurchaseStateObserver(this));
        // The receiver gets launchCameraOrHome as its callback; it is created once here and
        // registered and unregistered in onResume and onStop.
        purchaseReceiver = new PurchaseReceiver(this::launchCameraOrHome);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        // After a close tap that did not navigate (for example while paused), returning to the
        // screen completes the close without registering the receiver or scheduling the icon.
        if (closeRequested) {
            launchCameraOrHome();
            return;
        }
        IntentFilter filter = new IntentFilter("app_purchased");
        if (purchaseReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(purchaseReceiver, filter);
        }
        // The close icon task is scheduled 2000 ms after resume only while the icon is not
        // visible; if onStop cancels it first, the next resume schedules it again.
        if (((ChristmasSaleBinding) getBinding()).ivClose.getVisibility() != View.VISIBLE) {
            if (uiHandler != null) {
                uiHandler.postDelayed(new ShowButtonTask(((ChristmasSaleBinding) getBinding()).ivClose), 2000L);
            }
        }
    }

    @Override
    public final void onStop() {
        if (uiHandler != null) {
            // Passing null removes every pending callback and message, including the delayed
            // close-icon task.
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onStop();
        // Unregistering mirrors the registration in onResume, so the purchase broadcast is handled
        // only between resume and stop.
        if (purchaseReceiver != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(purchaseReceiver);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back press is disabled
    }

    public final void selectPlan(int plan) {
        // Plan 0 highlights the monthly card and shows the free-trial label; any other value
        // highlights the yearly card and shows the continue label.
        if (plan == 0) {
            selectedPlan = 0;
            ((ChristmasSaleBinding) getBinding()).clMonth.setBackground(getDrawable(R.drawable.bg_stroke_pur_select));
            ((ChristmasSaleBinding) getBinding()).clYear.setBackground(getDrawable(R.drawable.bg_stroke_pur_unselect));
            ((ChristmasSaleBinding) getBinding()).btnContinue.setText(getString(R.string.start_free_trial));
            // When the stored text is null, the bottom line keeps its current text.
            if (freeTrialText != null) ((ChristmasSaleBinding) getBinding()).tvTrialBottom.setText(freeTrialText);
        } else {
            selectedPlan = 1;
            ((ChristmasSaleBinding) getBinding()).clMonth.setBackground(getDrawable(R.drawable.bg_stroke_pur_unselect));
            ((ChristmasSaleBinding) getBinding()).clYear.setBackground(getDrawable(R.drawable.bg_stroke_pur_select));
            ((ChristmasSaleBinding) getBinding()).btnContinue.setText(getString(R.string._continue));
            if (continueText != null) ((ChristmasSaleBinding) getBinding()).tvTrialBottom.setText(continueText);
        }

        // Branches on the field just set, so plan 0 buys "winter_pur" and, for example, plan 1
        // buys "yearly_discount".
        if (selectedPlan == 0) {
            purchaseSku("winter_pur");
        } else {
            purchaseSku("yearly_discount");
        }
    }

    public final void purchaseSku(String sku) {
        Log.d("PurchaeAfterSpash4", "sku is ".concat(sku));
        // This activity is passed as the host for the purchase flow, and the result is delivered
        // through purchaseState.
        billingViewModel.launchPurchase(this, sku);
    }

    public final void launchCameraOrHome() {
        // The preference chooses between starting in the camera and starting on the home screen;
        // the activity finishes on every path.
        if (preferenceAdapter.getBoolean("CAMERA_HOME_SCREEN")) {
            // 0 is PackageManager.PERMISSION_GRANTED, so this branch runs only when camera access
            // has already been granted.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {

                mFirebaseAnalytics.logEvent("APP_ICON_CLICK_START_WITH_CAMERA", null);

                Intent cameraIntent = new Intent(this, CameraActivity.class);
                Intent homeIntent = new Intent(this, MainNavigationActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Home is added below the camera, so leaving the camera returns to the home screen
                // and not to this offer.
                stackBuilder.addNextIntent(homeIntent);
                stackBuilder.addNextIntent(cameraIntent);
                stackBuilder.startActivities();
                finish();
            } else {
                // Without camera permission the permission screen opens in a new, cleared task in
                // place of the camera.
                Intent permissionIntent = new Intent(this, PermissionActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                permissionIntent.setFlags(268468224);
                startActivity(permissionIntent);
                finish();
            }
        } else {
            // When the camera-start preference is off, only the home screen is opened, with no
            // permission check.
            Intent homeIntent = new Intent(this, MainNavigationActivity.class);
            startActivity(homeIntent);
            finish();
        }
    }

    static {
        DEFAULT_PLAN = 0;
    }
}
