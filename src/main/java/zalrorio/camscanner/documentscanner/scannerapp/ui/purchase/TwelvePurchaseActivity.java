/*
 * Runs a full-screen purchase offer screen whose continue button launches the "holidaysales"
 * purchase through BillingViewModel, and whose close button sends the user to the home or camera
 * screen. onCreate resolves the view model, attaches the close, trial, continue and privacy views
 * to onClick, and posts a 2000 ms delayed task for the close button. Between onResume and onStop a
 * local receiver for "app_purchased" broadcasts calls finishToNextScreen. The isResumed and
 * closeRequested flags link onClick to the lifecycle callbacks, so a close tap made while paused
 * is acted on at the next onResume.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.files.AdManager;
import app.files.InterstitialCallback;
import app.files.PreferenceAdapter;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

import kotlin.jvm.internal.Intrinsics;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.luck.picture.lib.app.PictureAppMaster;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.MyApplication;
import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.PermissionActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;


/**
 * Inflation and view setup are BindingActivity hooks; every getBinding() call here casts to
 * OfferBinding, so inflateBinding must return one.
 */
public final class TwelvePurchaseActivity extends BindingActivity implements View.OnClickListener {

    public static final int ZERO_VALUE = 0;

    /**
     * Set up in onCreate and used to register and unregister purchaseReceiver in onResume and
     * onStop, each after a null check.
     */
    public LocalBroadcastManager broadcastManager;
    /**
     * Main-looper handler for the delayed close-button task; onPause clears all pending posts on
     * it.
     */
    public Handler handler;
    public PreferenceAdapter preferences;
    /**
     * Taken from this activity's ViewModelStore, so the same instance is kept across configuration
     * changes.
     */
    public BillingViewModel billingViewModel;
    /**
     * Receiver that runs finishToNextScreen on an "app_purchased" broadcast, active from onResume
     * until onStop.
     */
    public PurchaseReceiver purchaseReceiver;

    /**
     * True only from onResume until onPause; gates the direct close-and-ad path in onClick.
     */
    public boolean isResumed = false;
    /**
     * Only ever set to true, by the close tap; once set, each onResume calls finishToNextScreen
     * and returns early.
     */
    public boolean closeRequested = false;
    public boolean pendingPurchase = false;


    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Inflated without a parent; the root view is cast to ConstraintLayout for the binding.
        View view = inflater.inflate(R.layout.activity_twelve_purchase, null, false);
        // Each ID is stored in missingId before it is looked up, so after the first failed lookup
        // missingId names that view; for example a layout without iv_leaf stops with missingId
        // equal to R.id.iv_leaf.
        int missingId = R.id.appCompatImageView11;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView11) != null) {
            missingId = R.id.appCompatImageView9;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView9) != null) {
                missingId = R.id.cl_bottom;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_bottom) != null) {
                    missingId = R.id.constraintLayout6;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout6) != null) {
                        missingId = R.id.icon_folder;
                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_folder) != null) {
                            missingId = R.id.icon_hd;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_hd) != null) {
                                missingId = R.id.icon_qr;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_qr) != null) {
                                    missingId = R.id.icon_sign;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_sign) != null) {
                                        missingId = R.id.iv_banner_11;
                                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_banner_11) != null) {
                                            missingId = R.id.iv_close;
                                            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                                            if (ivClose != null) {
                                                missingId = R.id.iv_leaf;
                                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_leaf) != null) {
                                                    missingId = R.id.iv_right;
                                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_right) != null) {
                                                        missingId = R.id.linearLayoutCompat;
                                                        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat) != null) {
                                                            missingId = R.id.linearLayoutCompat2;
                                                            if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat2) != null) {
                                                                missingId = R.id.linearLayoutCompat3;
                                                                if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat3) != null) {
                                                                    missingId = R.id.linearLayoutCompat4;
                                                                    if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat4) != null) {
                                                                        missingId = R.id.tv_cancel_anytime;
                                                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_cancel_anytime) != null) {
                                                                            missingId = R.id.tv_continue;
                                                                            AppCompatTextView tvContinue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_continue);
                                                                            if (tvContinue != null) {
                                                                                missingId = R.id.tv_privacy_policy;
                                                                                AppCompatTextView tvPrivacyPolicy = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_privacy_policy);
                                                                                if (tvPrivacyPolicy != null) {
                                                                                    missingId = R.id.tv_term;
                                                                                    AppCompatTextView tvTerm = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_term);
                                                                                    if (tvTerm != null) {
                                                                                        missingId = R.id.tv_trial;
                                                                                        AppCompatTextView tvTrial = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_trial);
                                                                                        if (tvTrial != null) {
                                                                                            missingId = R.id.view;
                                                                                            View viewLine = ViewBindings.findChildViewById(view, R.id.view);
                                                                                            if (viewLine != null) {
                                                                                                missingId = R.id.view2;
                                                                                                View viewLine2 = ViewBindings.findChildViewById(view, R.id.view2);
                                                                                                if (viewLine2 != null) {
                                                                                                    // The binding holds only eight views; the remaining
                                                                                                    // IDs, such as iv_banner_11, iv_leaf and iv_right,
                                                                                                    // are only checked for presence.
                                                                                                    return new OfferBinding((ConstraintLayout) view, ivClose,
                                                                                                            tvContinue, tvPrivacyPolicy, tvTerm, tvTrial, viewLine,
                                                                                                            viewLine2);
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
        // Raises a NullPointerException that names the missing resource; the return statement
        // after it is never reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void setupViews() {
        // Hides the status and navigation bars in sticky immersive mode and lays the content out
        // under them.
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );

        View decorView = getWindow().getDecorView();
        // Attached after the flags are applied so SystemUiListener, built with the decor view and
        // the value 5894, is told of later visibility changes.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }

    /* ------------------------------------------------------------------
     * Navigation
     * ------------------------------------------------------------------ */

    public final void finishToNextScreen() {
        // Every branch finishes this activity: the camera preference with CAMERA granted opens
        // home plus camera, the preference without the permission opens PermissionActivity, and no
        // preference opens home alone.
        if (preferences.getBoolean("CAMERA_HOME_SCREEN")) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(this, CameraActivity.class);
                Intent homeIntent = new Intent(this, MainNavigationActivity.class);

                // Adding home before the camera places home below the camera, so back from the
                // camera lands on home.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(homeIntent);
                stackBuilder.addNextIntent(cameraIntent);
                stackBuilder.startActivities();

                finish();
            } else {
                Intent intent = new Intent(this, PermissionActivity.class);
                // Clearing the task removes this offer screen and the activities below it, so back
                // cannot reach them.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
                finish();
            }
        } else {
            // Started the same way as PermissionActivity above, in a cleared task.
            Intent intent = new Intent(this, MainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Without a super call, system back is ignored; leaving needs the close button, a purchase
     * broadcast, or the purchase flow.
     */
    @Override
    public final void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /* ------------------------------------------------------------------
     * Click handling
     * ------------------------------------------------------------------ */

    @Override
    public void onClick(View view) {
        // A null view has no ID to read, so it is ignored.
        if (view == null) return;

        int id = view.getId();

        if (id == R.id.iv_close) {
            // Recorded first so that if nothing happens right away, the next onResume still leaves
            // the screen.
            closeRequested = true;

            // hasSplashAd needs the app context and its adManager to exist and more than zero ads
            // cached under the splash_cache_inter key; any missing part counts as 0 and gives
            // false.
            MyApplication app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
            boolean hasSplashAd = (app != null && app.adManager != null
                    ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0) > 0;

            if (!hasSplashAd) {
                // AdManager.instance is created here if absent before the no-ad exit.
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                finishToNextScreen();
                return;
            }

            // When not resumed, onResume() moves on because closeRequested is set
            if (isResumed) {
                // Navigation is started before the cached interstitial is requested, and the ad is
                // only requested while the app's adManager still exists.
                finishToNextScreen();
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                MyApplication currentApp = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                if (currentApp != null && currentApp.adManager != null) {
                    AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                }
            }
            // With an ad cached but the screen not resumed, this returns having done nothing else;
            // onResume finishes the job because closeRequested is set.
            return;
        }

        // The isTerms extra tells PrivacyPolicyActivity which page to show: true for terms, false
        // in the privacy branch.
        if (id == R.id.tv_term) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("isTerms", true);
            startActivity(intent);
            return;
        }

        if (id == R.id.tv_privacy_policy) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("isTerms", false);
            startActivity(intent);
            return;
        }

        if (id == R.id.tv_continue) {
            // Launches billing for the "holidaysales" product; this branch does not leave the
            // screen, leaving that to the purchaseState observer and purchaseReceiver.
            billingViewModel.launchPurchase(TwelvePurchaseActivity.this, "holidaysales");
            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The binding is read below only after super.onCreate.
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Uses this activity's store, default factory and default creation extras.
        ViewModelProvider resolver = new ViewModelProvider(getViewModelStore(),
                getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // A null qualified name, as for local or anonymous classes, throws
        // IllegalArgumentException instead of building a key.
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key has the same form ViewModelProvider builds for a get by class, so any lookup of
        // BillingViewModel in this store shares this instance.
        billingViewModel = (BillingViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
        handler = new Handler(Looper.getMainLooper());

        preferences = PreferenceAdapter.getInstance(this);

        // The close-button task is due 2000 ms after creation; onPause can cancel it and onResume
        // reposts it while ivClose is not visible.
        handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000);
        // A purchase broadcast triggers the same finishToNextScreen call as a close tap without
        // ads.
        purchaseReceiver = new PurchaseReceiver(this::finishToNextScreen);

        ((OfferBinding) getBinding()).ivClose.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvTrial.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvContinue.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvPrivacyPolicy.setOnClickListener(this);

        // Observed with this activity as lifecycle owner through a PurchaseStateObserver that
        // holds this activity.
        billingViewModel.purchaseState.observe(
                this,
                new PurchaseStateObserver(this)
        );

    }


    @Override
    public final void onPause() {
        // Cleared before super.onPause, so close taps from this point use the deferred path.
        isResumed = false;
        super.onPause();
        // A null token removes all pending posts, including the close-button task if it is still
        // waiting.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Marked resumed after super.onResume and before the closeRequested check.
        isResumed = true;

        // A close tap recorded while paused is carried out here, skipping receiver and button
        // setup.
        if (closeRequested) {
            finishToNextScreen();
            return;
        }

        // The receiver is registered on each resume and unregistered in onStop, so it only listens
        // in between.
        IntentFilter filter = new IntentFilter("app_purchased");
        if (purchaseReceiver != null && broadcastManager != null) {
            broadcastManager.registerReceiver(purchaseReceiver, filter);
        }

        // The cancelled task is reposted with a fresh 2000 ms delay; a pause at 1500 ms means the
        // button waits a full 2000 ms after the next resume.
        if (((OfferBinding) getBinding()).ivClose.getVisibility() != View.VISIBLE) {
            handler.postDelayed(
                    new ShowButtonTask(((OfferBinding) getBinding()).ivClose),
                    2000);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The same null checks as in onResume guard the removal.
        if (purchaseReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(purchaseReceiver);
        }
    }

}
