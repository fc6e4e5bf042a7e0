/*
 * Shows a full-screen holiday subscription offer and moves the user on once it is closed or a
 * purchase is reported. onCreate wires the close, continue and policy views to onClick. The
 * continue button starts the "holidaysales" purchase through BillingViewModel. Purchases are
 * watched through the view model's purchaseState and a local "app_purchased" broadcast. The close
 * button is passed to ShowButtonTask two seconds after creation, and again on resume if it is
 * still not visible, because onPause clears the handler's pending posts. Closing and the broadcast
 * both end in openNextScreen, which picks the camera, permission or main screen and finishes this
 * activity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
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

import kotlin.jvm.internal.Reflection;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.luck.picture.lib.app.PictureAppMaster;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.MyApplication;
import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.PermissionActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity is its own click listener, so a single onClick tells the wired views apart by id.
 */
public final class WinterOfferActivity
        extends BindingActivity
        implements View.OnClickListener {
    public BillingViewModel billingViewModel;
    public PreferenceAdapter preferenceAdapter;
    public Handler handler;
    /**
     * Set when the close button is tapped. onResume checks it and goes straight on, so coming back
     * to this activity after a close never shows the offer again.
     */
    public boolean closedByUser;
    /**
     * True only between onResume and onPause. onClick uses it to decide whether the cached
     * interstitial may be shown now.
     */
    public boolean resumed;
    /**
     * Registered for "app_purchased" in onResume and unregistered in onStop. It calls
     * openNextScreen when the broadcast arrives.
     */
    public PurchaseReceiver purchaseReceiver;
    public LocalBroadcastManager localBroadcastManager;
    public FirebaseAnalytics firebaseAnalytics;
    public boolean pendingFlag = false;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent and not attached. The root is cast to ConstraintLayout below,
        // so the layout's root must be one.
        View view = inflater.inflate(R.layout.activity_winter_offer, null, false);
        // missingId always holds the id currently being checked. If icon_hd is absent, missingId
        // is R.id.icon_hd when its check fails, and that is the name reported by the throw at the
        // end.
        int missingId = R.id.appCompatImageView9;
        if (ViewBindings.findChildViewById(view, R.id.appCompatImageView9) != null) {
            missingId = R.id.cl_bottom;
            if (ViewBindings.findChildViewById(view, R.id.cl_bottom) != null) {
                missingId = R.id.constraintLayout6;
                if (ViewBindings.findChildViewById(view, R.id.constraintLayout6) != null) {
                    missingId = R.id.icon_folder;
                    if (ViewBindings.findChildViewById(view, R.id.icon_folder) != null) {
                        missingId = R.id.icon_hd;
                        if (ViewBindings.findChildViewById(view, R.id.icon_hd) != null) {
                            missingId = R.id.icon_qr;
                            if (ViewBindings.findChildViewById(view, R.id.icon_qr) != null) {
                                missingId = R.id.icon_sign;
                                if (ViewBindings.findChildViewById(view, R.id.icon_sign) != null) {
                                    missingId = R.id.iv_banner_11;
                                    if (ViewBindings.findChildViewById(view, R.id.iv_banner_11) != null) {
                                        missingId = R.id.iv_close;
                                        // Only some lookups are kept in locals. The rest are
                                        // checked for presence alone and are not stored in the
                                        // binding.
                                        AppCompatImageView ivClose = ViewBindings.findChildViewById(view, R.id.iv_close);
                                        if (ivClose != null) {
                                            missingId = R.id.iv_winter;
                                            if (ViewBindings.findChildViewById(view, R.id.iv_winter) != null) {
                                                missingId = R.id.linearLayoutCompat;
                                                if (ViewBindings.findChildViewById(view, R.id.linearLayoutCompat) != null) {
                                                    missingId = R.id.linearLayoutCompat2;
                                                    if (ViewBindings.findChildViewById(view, R.id.linearLayoutCompat2) != null) {
                                                        missingId = R.id.linearLayoutCompat3;
                                                        if (ViewBindings.findChildViewById(view, R.id.linearLayoutCompat3) != null) {
                                                            missingId = R.id.linearLayoutCompat4;
                                                            if (ViewBindings.findChildViewById(view, R.id.linearLayoutCompat4) != null) {
                                                                missingId = R.id.tv_access_all;
                                                                if (ViewBindings.findChildViewById(view, R.id.tv_access_all) != null) {
                                                                    missingId = R.id.tv_cancel_anytime;
                                                                    if (ViewBindings.findChildViewById(view, R.id.tv_cancel_anytime) != null) {
                                                                        missingId = R.id.tv_continue;
                                                                        AppCompatTextView tvContinue = ViewBindings.findChildViewById(view, R.id.tv_continue);
                                                                        if (tvContinue != null) {
                                                                            missingId = R.id.tv_privacy_policy;
                                                                            AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(view, R.id.tv_privacy_policy);
                                                                            if (tvPrivacyPolicy != null) {
                                                                                missingId = R.id.tv_term;
                                                                                AppCompatTextView tvTerm = ViewBindings.findChildViewById(view, R.id.tv_term);
                                                                                if (tvTerm != null) {
                                                                                    missingId = R.id.tv_trial;
                                                                                    AppCompatTextView tvTrial = ViewBindings.findChildViewById(view, R.id.tv_trial);
                                                                                    if (tvTrial != null) {
                                                                                        missingId = R.id.tv_upto_70;
                                                                                        if (ViewBindings.findChildViewById(view, R.id.tv_upto_70) != null) {
                                                                                            missingId = R.id.view;
                                                                                            View lineView = ViewBindings.findChildViewById(view, R.id.view);
                                                                                            if (lineView != null) {
                                                                                                missingId = R.id.view2;
                                                                                                View lineView2 = ViewBindings.findChildViewById(view, R.id.view2);
                                                                                                if (lineView2 != null) {
                                                                                                    // All required views were found. The binding keeps
                                                                                                    // the root, the close button, four text views and
                                                                                                    // the two line views.
                                                                                                    return new OfferBinding((ConstraintLayout) view, ivClose, tvContinue, tvPrivacyPolicy, tvTerm, tvTrial, lineView, lineView2);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // throwJavaNpe always throws a NullPointerException naming the first missing view, so the
        // return below is never reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, and so is a click on any id not listed here.
        if (v != null) {
            int clickedId = v.getId();
            MyApplication app;
            if (clickedId == R.id.iv_close) {
                // Recorded first, so that onResume still moves on if the close happens while an ad
                // is pending or the activity is not resumed.
                this.closedByUser = true;
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                // onCreate sets this field. The null check only fails if a click is handled before
                // onCreate has run.
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("WINTER_SCREEN_CROSS_BTN", null);
                // With no app context or no ad manager, the cached count is taken as 0, so the
                // next screen opens directly.
                app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                // Without a cached interstitial the next screen opens right away
                int cachedAdCount = (app != null && app.adManager != null) ? AdManager.getCachedCount(this.getString(R.string.splash_cache_inter)) : 0;
                // Three cases: no cached ad opens the next screen now; a cached ad while resumed
                // opens the next screen, then shows the ad; a cached ad while not resumed does
                // nothing here and leaves the move to onResume through closedByUser.
                if (cachedAdCount <= 0) {
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    AdManager.instance.getClass();
                    this.openNextScreen();
                } else if (this.resumed) {
                    // The next screen is started before the ad is shown. The ad is shown with this
                    // activity and an InterstitialCallback built from it.
                    this.openNextScreen();
                    if (AdManager.instance == null) {
                        AdManager.instance = new AdManager();
                    }

                    AdManager.instance.getClass();
                    app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                    if (app != null && app.adManager != null) {
                        // The cache key comes from the same string resource used for the count
                        // lookup above, so the ad counted is the ad shown.
                        AdManager.showCached(
                                this.getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                    }

                }
            } else if (clickedId == R.id.tv_term) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("WINTER_SCREEN_TERM_OF_USE", null);
                Intent termsIntent = new Intent(this, PrivacyPolicyActivity.class);
                // The two PrivacyPolicyActivity launches differ only in isTerms, which is true
                // here and false for the policy link.
                termsIntent.putExtra("isTerms", true);
                this.startActivity(termsIntent);
            } else if (clickedId == R.id.tv_privacy_policy) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("WINTER_SCREEN_PRIVACY_POLICY", null);
                Intent policyIntent = new Intent(this, PrivacyPolicyActivity.class);
                policyIntent.putExtra("isTerms", false);
                this.startActivity(policyIntent);
            } else if (clickedId == R.id.tv_continue) {
                FirebaseAnalytics analytics = this.firebaseAnalytics;
                if (analytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                analytics.logEvent("WINTER_ONE_YEAR_CONTINUE_BTN", null);
                BillingViewModel viewModel = this.billingViewModel;
                if (viewModel != null) {
                    // "holidaysales" is the product passed to the billing flow. The outcome comes
                    // back through purchaseState or the purchase broadcast, not from this call.
                    viewModel.launchPurchase(this, "holidaysales");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics and the broadcast manager are set before any listener is wired, because
        // onClick and onResume use them without setting them.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        ViewModelStore store = this.getViewModelStore();
        ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        CreationExtras extras = this.getDefaultViewModelCreationExtras();
        ViewModelProvider viewModelProvider = new ViewModelProvider(store, factory, extras);
        KClass kClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        String qualifiedName;
        // A Kotlin class has no qualified name only when it is local or anonymous.
        // BillingViewModel is a named class, so the else branch is not taken in practice.
        if ((qualifiedName = kClass.getQualifiedName()) != null) {
            // The key follows ViewModelProvider's default key format, so this returns the same
            // instance that a plain get(BillingViewModel.class) on this store would return.
            this.billingViewModel = (BillingViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, BillingViewModel.class);
            // Main-looper handler for the delayed close-button task. onPause clears it with
            // removeCallbacksAndMessages.
            this.handler = new Handler(Looper.getMainLooper());
            this.preferenceAdapter = PreferenceAdapter.getInstance(this);
            Handler mainHandler = this.handler;
            if (mainHandler != null) {
                // Runs 2000 ms after creation. If the activity pauses first, the post is removed,
                // and onResume posts it again.
                mainHandler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
                // The receiver is built here and only registered in onResume.
                this.purchaseReceiver = new PurchaseReceiver(this::openNextScreen);
                ((OfferBinding) this.getBinding()).ivClose.setOnClickListener(this);
                ((OfferBinding) this.getBinding()).tvTrial.setOnClickListener(this);
                ((OfferBinding) this.getBinding()).tvContinue.setOnClickListener(this);
                ((OfferBinding) this.getBinding()).tvPrivacyPolicy.setOnClickListener(this);
                BillingViewModel viewModel = this.billingViewModel;
                if (viewModel != null) {
                    LiveData purchaseLiveData = viewModel.purchaseState;
                    // The observer is bound to this activity's lifecycle, so it gets purchase
                    // updates only while the activity is at least started.
                    purchaseLiveData.observe(this, new PurchaseStateObserver(this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
        } else {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final void onPause() {
        // Cleared before super.onPause, so that no later click treats the activity as resumed.
        this.resumed = false;
        super.onPause();
        Handler mainHandler = this.handler;
        if (mainHandler != null) {
            // A null token removes every pending callback and message, including a ShowButtonTask
            // not yet run. This is why onResume checks the button and posts again.
            mainHandler.removeCallbacksAndMessages(null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // A close made earlier (see onClick) skips receiver registration and the button timer, and
        // leaves at once.
        if (this.closedByUser) {
            this.openNextScreen();
            return;
        }

        // Registered on each resume and paired with the unregister in onStop.
        IntentFilter intentFilter = new IntentFilter("app_purchased");
        PurchaseReceiver receiv = this.purchaseReceiver;
        if (receiv != null) {
            LocalBroadcastManager loc = this.localBroadcastManager;
            if (loc != null) {
                loc.registerReceiver(receiv, intentFilter);
            }
        }

        // 0 is View.VISIBLE. The close button is only rescheduled while it is not yet shown, so
        // after a pause the user waits another full two seconds.
        if (((OfferBinding) this.getBinding()).ivClose.getVisibility() != 0) {
            Handler mainHandler = this.handler;
            if (mainHandler != null) {
                mainHandler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("handler");
                throw null;
            }
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        PurchaseReceiver receiv = this.purchaseReceiver;
        if (receiv != null) {
            LocalBroadcastManager loc = this.localBroadcastManager;
            if (loc != null) {
                // Undoes the registration made in onResume, so broadcasts sent while stopped do
                // not reach this activity.
                loc.unregisterReceiver(receiv);
            }

        }
    }

    /**
     * super is not called, so the back button does nothing and the close button is the only way
     * out by hand.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void setupViews() {
        // Hide the system bars and re-hide them whenever they come back
        this.getWindow().getDecorView().setSystemUiVisibility(5894);
        // The listener gets the same flag value that is set just above, so the flags are applied
        // again whenever the visibility changes.
        View v = this.getWindow().getDecorView();
        v.getClass();
        v.setOnSystemUiVisibilityChangeListener(new SystemUiListener(v, 5894));
    }

    public static final int ZERO;

    static {
        ZERO = 0;
    }

    /**
     * Chooses where to go once the offer is done and always finishes this activity. Each branch
     * starts its target before calling finish.
     */
    public final void openNextScreen() {
        PreferenceAdapter prefsHolder = preferenceAdapter;
        if (prefsHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }
        // The stored CAMERA_HOME_SCREEN flag picks between starting with the camera and starting
        // on the main screen.
        if (prefsHolder.getBoolean("CAMERA_HOME_SCREEN")) {
            // 0 is PackageManager.PERMISSION_GRANTED. Without camera permission, the user goes to
            // PermissionActivity instead of the camera.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
                FirebaseAnalytics fb = firebaseAnalytics;
                if (fb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                    throw null;
                }
                fb.logEvent("APP_ICON_CLICK_START_WITH_CAMERA", null);
                Intent c = new Intent(this, CameraActivity.class);
                Intent h = new Intent(this, MainNavigationActivity.class);
                // Camera opens on top of the main screen
                TaskStackBuilder builder = TaskStackBuilder.create(this);
                // The intents are stacked in order, so MainNavigationActivity sits below
                // CameraActivity, and pressing back from the camera lands on the main screen.
                builder.addNextIntent(h);
                builder.addNextIntent(c);
                builder.startActivities();
                finish();
            } else {
                // The flags clear the current task, so this activity is not left behind
                // PermissionActivity.
                Intent startMain = new Intent(this, PermissionActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                startMain.setFlags(268468224);
                startActivity(startMain);
                finish();
            }
        } else {
            // With the camera option off, the main screen opens in a fresh task using the same
            // flags as the permission route.
            Intent startMain = new Intent(this, MainNavigationActivity.class);
            startMain.setFlags(268468224);
            startActivity(startMain);
            finish();
        }
    }
}
