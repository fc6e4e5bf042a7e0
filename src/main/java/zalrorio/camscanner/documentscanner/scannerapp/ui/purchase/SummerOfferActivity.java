/*
 * Shows a full-screen offer screen from which the user either starts a purchase through
 * BillingViewModel or dismisses it and moves on to the home or camera screen. onCreate attaches
 * the close, trial, continue and privacy views to onClick, posts a 2000 ms delayed task for the
 * close button, and observes the view model's purchase state. onResume registers a local receiver
 * for the "app_purchased" action that calls finishToNextScreen, and onStop removes it. The
 * isResumed and closeRequested flags are shared by onClick and the lifecycle callbacks, so a close
 * tap made while the screen is not resumed takes effect at the next onResume.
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
 * BindingActivity calls inflateBinding and setupViews on this activity; getBinding() is cast to
 * OfferBinding everywhere below, so inflateBinding must keep returning that type.
 */
public final class SummerOfferActivity extends BindingActivity implements View.OnClickListener {

    public static final int ZERO_VALUE = 0;

    /**
     * Created in onCreate; onResume registers purchaseReceiver with it and onStop unregisters it,
     * and both first check that neither is null.
     */
    public LocalBroadcastManager broadcastManager;
    /**
     * Main-looper handler that runs the delayed close-button task; onPause removes every pending
     * post on it.
     */
    public Handler handler;
    public PreferenceAdapter preferences;
    /**
     * Obtained from this activity's ViewModelStore in onCreate, so it is kept across configuration
     * changes of the same store.
     */
    public BillingViewModel billingViewModel;
    /**
     * Calls finishToNextScreen when an "app_purchased" broadcast arrives while it is registered,
     * that is, from onResume until onStop.
     */
    public PurchaseReceiver purchaseReceiver;


    /**
     * True from onResume until onPause; onClick advances and requests the cached ad directly only
     * while this is true.
     */
    public boolean isResumed = false;
    /**
     * Set only by the close tap and never reset in this class, so every later onResume skips its
     * setup and calls finishToNextScreen.
     */
    public boolean closeRequested = false;
    public boolean pendingPurchase = false;


    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false; the root is cast to ConstraintLayout and
        // becomes the root of the OfferBinding.
        View view = inflater.inflate(R.layout.activity_summer_offer, null, false);
        // missingId is set to each ID just before its lookup, so the first null result drops out
        // of the chain with missingId naming that view. For example, if tv_term is absent, the
        // chain stops there and the error names tv_term.
        int missingId = R.id.appCompatImageView10;
        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView10) != null) {
            missingId = R.id.background;
            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.background) != null) {
                missingId = R.id.cl_bottom;
                if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_bottom) != null) {
                    missingId = R.id.constraintLayout6;
                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout6) != null) {
                        missingId = R.id.ic_go_pro;
                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_go_pro) != null) {
                            missingId = R.id.icon_folder;
                            if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_folder) != null) {
                                missingId = R.id.icon_hd;
                                if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_hd) != null) {
                                    missingId = R.id.icon_qr;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_qr) != null) {
                                        missingId = R.id.icon_sign;
                                        if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.icon_sign) != null) {
                                            missingId = R.id.iv_close;
                                            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                                            if (ivClose != null) {
                                                missingId = R.id.linearLayoutCompat;
                                                if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat) != null) {
                                                    missingId = R.id.linearLayoutCompat2;
                                                    if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat2) != null) {
                                                        missingId = R.id.linearLayoutCompat3;
                                                        if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat3) != null) {
                                                            missingId = R.id.linearLayoutCompat4;
                                                            if ((LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.linearLayoutCompat4) != null) {
                                                                missingId = R.id.tv_access_all;
                                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_access_all) != null) {
                                                                    missingId = R.id.tv_cancel_anytime;
                                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_cancel_anytime) != null) {
                                                                        missingId = R.id.tv_continue;
                                                                        AppCompatTextView tvContinue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_continue);
                                                                        if (tvContinue != null) {
                                                                            missingId = R.id.tv_discount;
                                                                            if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_discount) != null) {
                                                                                missingId = R.id.tv_privacy_policy;
                                                                                AppCompatTextView tvPrivacyPolicy = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_privacy_policy);
                                                                                if (tvPrivacyPolicy != null) {
                                                                                    missingId = R.id.tv_summer_offer;
                                                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_summer_offer) != null) {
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
                                                                                                        // Only these eight views are kept; the other IDs
                                                                                                        // above are checked just for presence, so a layout
                                                                                                        // that lacks any of them fails at inflation instead
                                                                                                        // of later.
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
        }
        // Throws a NullPointerException whose message holds the resource name of missingId; the
        // return after it is never reached.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }


    @Override
    public final void setupViews() {
        // Requests immersive sticky full-screen mode with the status and navigation bars hidden
        // and the layout drawn under them.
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
        // Registered after the flags are set so that later system UI visibility changes are
        // reported to SystemUiListener along with the decor view and the value 5894.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }


    /* ------------------------------------------------------------------
     * Navigation
     * ------------------------------------------------------------------ */

    public final void finishToNextScreen() {
        // Picks the next screen and finishes this one in all three branches: camera preference set
        // with CAMERA granted gives home with the camera on top, preference set without the
        // permission gives PermissionActivity, and otherwise home alone.
        if (preferences.getBoolean("CAMERA_HOME_SCREEN")) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

            if (permission == PackageManager.PERMISSION_GRANTED) {
                Intent cameraIntent = new Intent(this, CameraActivity.class);
                Intent homeIntent = new Intent(this, MainNavigationActivity.class);

                // Home is added before the camera, so the camera is shown and back from it returns
                // to home, not to this screen.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(homeIntent);
                stackBuilder.addNextIntent(cameraIntent);
                stackBuilder.startActivities();

                finish();
            } else {
                Intent intent = new Intent(this, PermissionActivity.class);
                // NEW_TASK with CLEAR_TASK removes the existing activities of the task, so back
                // from the next screen cannot return to the offer.
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                );
                startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainNavigationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * super is not called, so system back does nothing; the screen is left through the close
     * button, a purchase broadcast, or the purchase flow.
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
        // Guards against a null view before reading its ID.
        if (view == null) return;

        int id = view.getId();

        if (id == R.id.iv_close) {
            // Set before the ad check so that, in the path that does nothing right away, the next
            // onResume still moves on.
            closeRequested = true;

            // hasSplashAd is true only when the app context and its adManager exist and the cache
            // under the splash_cache_inter key holds more than zero ads; a null adManager or a
            // count of 0 gives false.
            MyApplication app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
            boolean hasSplashAd = (app != null && app.adManager != null
                    ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0) > 0;

            if (!hasSplashAd) {
                // Makes sure AdManager.instance is not null before leaving through the no-ad path.
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                finishToNextScreen();
                return;
            }

            // When not resumed, onResume() moves on because closeRequested is set
            if (isResumed) {
                // The next screens are started first and the cached interstitial is requested
                // afterwards, and only if the app's adManager is still present, with an
                // InterstitialCallback built from this activity.
                finishToNextScreen();
                if (AdManager.instance == null) {
                    AdManager.instance = new AdManager();
                }
                MyApplication currentApp = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                if (currentApp != null && currentApp.adManager != null) {
                    AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                }
            }
            // When not resumed, nothing else happens here; closeRequested makes onResume call
            // finishToNextScreen.
            return;
        }

        // PrivacyPolicyActivity reads isTerms; true here selects the terms, while the privacy
        // branch below passes false.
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
            // Starts the billing flow for the "holidaysales" product from this activity; this
            // branch neither finishes nor navigates, which is left to the purchaseState observer
            // and purchaseReceiver.
            billingViewModel.launchPurchase(SummerOfferActivity.this, "holidaysales");

            return;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // getBinding() is only used below, after super.onCreate has run.
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Built from this activity's store, default factory and creation extras, the same inputs
        // the default provider would use.
        ViewModelProvider resolver = new ViewModelProvider(getViewModelStore(),
                getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        // Local and anonymous classes have no qualified name; such a class makes this throw
        // IllegalArgumentException instead of building a key.
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key is the default-key prefix plus the qualified class name, the form
        // ViewModelProvider uses for a get by class, so other lookups of BillingViewModel in this
        // store return the same instance.
        billingViewModel = (BillingViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
        handler = new Handler(Looper.getMainLooper());

        preferences = PreferenceAdapter.getInstance(this);

        // The close button's delayed task runs 2000 ms after creation unless onPause removes it
        // first; onResume reposts it while ivClose is still not visible.
        handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000);
        // The method reference makes a received purchase broadcast move on exactly as a close tap
        // without ads does.
        purchaseReceiver = new PurchaseReceiver(this::finishToNextScreen);

        ((OfferBinding) getBinding()).ivClose.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvTrial.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvContinue.setOnClickListener(this);
        ((OfferBinding) getBinding()).tvPrivacyPolicy.setOnClickListener(this);

        // Observation is bound to this activity as lifecycle owner, with a PurchaseStateObserver
        // built from this activity.
        billingViewModel.purchaseState.observe(
                this,
                new PurchaseStateObserver(this)
        );

    }


    @Override
    public final void onPause() {
        // Cleared before super.onPause so a close tap from now on takes the deferred path.
        isResumed = false;
        super.onPause();
        // Passing null removes every pending callback and message, cancelling the close-button
        // task if it has not run yet.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Set after super.onResume, before the closeRequested check.
        isResumed = true;

        // A close tap made while paused lands here; setup is skipped because the screen is
        // leaving.
        if (closeRequested) {
            finishToNextScreen();
            return;
        }

        // Registered on every resume and removed in onStop, so broadcasts are received only while
        // the screen is between those calls.
        IntentFilter filter = new IntentFilter("app_purchased");
        if (purchaseReceiver != null && broadcastManager != null) {
            broadcastManager.registerReceiver(purchaseReceiver, filter);
        }

        // Because onPause cancelled any pending task, a hidden button restarts the full 2000 ms
        // delay from this resume; e.g. a pause at 1500 ms means the button waits another 2000 ms
        // after returning.
        if (((OfferBinding) getBinding()).ivClose.getVisibility() != View.VISIBLE) {
            handler.postDelayed(
                    new ShowButtonTask(((OfferBinding) getBinding()).ivClose),
                    2000);
        }
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Uses the same null checks as onResume before removing the receiver.
        if (purchaseReceiver != null && broadcastManager != null) {
            broadcastManager.unregisterReceiver(purchaseReceiver);
        }
    }

}
