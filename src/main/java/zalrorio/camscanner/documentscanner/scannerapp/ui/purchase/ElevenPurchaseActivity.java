/*
 * Shows a full-screen offer from a different layout, packed into the same OfferBinding shape, and
 * does not react to the back key. inflateBinding requires 24 views, including constraintLayout5,
 * iv_11_11, tv_single_day and tv_upto_70, but keeps only the close icon, the three text links,
 * tv_trial and two plain views. onCreate resolves the BillingViewModel, posts ShowButtonTask on
 * the close icon after two seconds, routes clicks to onClick and observes purchaseState. Every
 * exit goes through openNextScreen, which chooses camera, permission or main navigation and
 * finishes this activity. The closeRequested and resumed flags, written by the click handler and
 * the lifecycle methods, let a close tap that arrives while the activity is not resumed finish on
 * the next onResume.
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

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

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

import kotlin.reflect.KClass;

public final class ElevenPurchaseActivity extends BindingActivity implements View.OnClickListener {
    /**
     * onClick compares the cached interstitial count against this value; at 0 or below, no ad is
     * attempted.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Becomes true on the close tap and is never reset, so each following onResume goes straight
     * to openNextScreen.
     */
    public boolean closeRequested;
    /**
     * Tracks the span between onResume and onPause; the ad path in onClick runs only inside it.
     */
    public boolean resumed;
    public boolean purchased;
    /**
     * Set in onCreate and read by openNextScreen for CAMERA_HOME_SCREEN; it must be assigned
     * before any exit can happen.
     */
    public PreferenceAdapter preferenceAdapter;
    /**
     * Posts only ShowButtonTask; every pending post is discarded in onPause.
     */
    public Handler handler;
    public BillingViewModel billingViewModel;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Holds openNextScreen as its action; registered in onResume and unregistered in onStop, with
     * null checks on both sides.
     */
    public PurchaseReceiver purchaseReceiver;

    // Binds the layout; reports the first required view that is missing.
    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the inflated root is the layout's top view and is later cast
        // to ConstraintLayout.
        View inflate = layoutInflater.inflate(R.layout.activity_eleven_purchase, null, false);

        // Before each lookup i is set to the id being checked, so a failure reports the first
        // absent view; for example, a layout without tv_upto_70 produces a message naming
        // tv_upto_70.
        int i = R.id.cl_bottom;
        // Views that are only tested for non-null here are not kept; the binding receives just
        // iv_close, tv_continue, tv_privacy_policy, tv_term, tv_trial, view and view2 besides the
        // root.
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_bottom)) != null) {
            i = R.id.constraintLayout5;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.constraintLayout5)) != null) {
                i = R.id.constraintLayout6;
                if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.constraintLayout6)) != null) {
                    i = R.id.icon_folder;
                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon_folder)) != null) {
                        i = R.id.icon_hd;
                        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon_hd)) != null) {
                            i = R.id.icon_qr;
                            if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon_qr)) != null) {
                                i = R.id.icon_sign;
                                if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.icon_sign)) != null) {
                                    i = R.id.iv_11_11;
                                    if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_11_11)) != null) {
                                        i = R.id.iv_banner_11;
                                        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_banner_11)) != null) {
                                            i = R.id.iv_close;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                                            if (appCompatImageView != null) {
                                                i = R.id.linearLayoutCompat;
                                                if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.linearLayoutCompat)) != null) {
                                                    i = R.id.linearLayoutCompat2;
                                                    if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.linearLayoutCompat2)) != null) {
                                                        i = R.id.linearLayoutCompat3;
                                                        if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.linearLayoutCompat3)) != null) {
                                                            i = R.id.linearLayoutCompat4;
                                                            if (((LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.linearLayoutCompat4)) != null) {
                                                                i = R.id.tv_access_all;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_access_all)) != null) {
                                                                    i = R.id.tv_cancel_anytime;
                                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_cancel_anytime)) != null) {
                                                                        i = R.id.tv_continue;
                                                                        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_continue);
                                                                        if (appCompatTextView != null) {
                                                                            i = R.id.tv_privacy_policy;
                                                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_privacy_policy);
                                                                            if (appCompatTextView2 != null) {
                                                                                i = R.id.tv_single_day;
                                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_single_day)) != null) {
                                                                                    i = R.id.tv_term;
                                                                                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_term);
                                                                                    if (appCompatTextView3 != null) {
                                                                                        i = R.id.tv_trial;
                                                                                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_trial);
                                                                                        if (appCompatTextView4 != null) {
                                                                                            i = R.id.tv_upto_70;
                                                                                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_upto_70)) != null) {
                                                                                                i = R.id.view;
                                                                                                View view = ViewBindings.findChildViewById(inflate, R.id.view);
                                                                                                if (view != null) {
                                                                                                    i = R.id.view2;
                                                                                                    View view2 = ViewBindings.findChildViewById(inflate, R.id.view2);
                                                                                                    if (view2 != null) {
                                                                                                        // Reached only when all 24 lookups succeed.
                                                                                                        return new OfferBinding((ConstraintLayout) inflate, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, view, view2);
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
        // Runs only when some lookup failed; the resource name of id i goes into the exception
        // message.
        String resourceName = inflate.getResources().getResourceName(i);
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(resourceName));
        // Intrinsics.throwJavaNpe throws a NullPointerException, so this return is never reached
        // and is there only to satisfy the compiler.
        return null;
    }

    @Override
    public final void setupViews() {
        Window window = this.getWindow();
        // immersive sticky fullscreen with hidden navigation
        window.getDecorView().setSystemUiVisibility(5894);
        View decorView = this.getWindow().getDecorView();
        // The listener receives this decor view and the same 5894 flags as the call above; both
        // must change together.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }

    @Override
    public void onClick(View v) {
        // Clicks with a null view are dropped.
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    // Recorded before either branch; when ads are cached but resumed is false,
                    // neither branch navigates, and the pending exit happens on the next onResume.
                    closeRequested = true;
                    MyApplication appContext = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                    // A null app context or null adManager counts as 0 cached ads, which takes the
                    // first branch; a count of 1 or more with resumed true takes the second.
                    if ((appContext != null && appContext.adManager != null ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0) <= DEFAULT_VALUE) {
                        // Both navigating branches create the AdManager singleton if it does not
                        // exist yet.
                        if (AdManager.instance == null) {
                            AdManager.instance = new AdManager();
                        }
                        openNextScreen();
                    } else if (resumed) {
                        // Navigation is started and this activity finished before the cached
                        // interstitial is requested, so the ad call comes from an activity that is
                        // already finishing.
                        openNextScreen();
                        if (AdManager.instance == null) {
                            AdManager.instance = new AdManager();
                        }
                        MyApplication adsContext = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                        // If the ad manager is gone by now, only the ad is skipped; the exit has
                        // already run.
                        if (adsContext != null && adsContext.adManager != null) {
                            AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                            return;
                        }
                    }
                    break;

                case R.id.tv_continue:

                    BillingViewModel billingViewModel = this.billingViewModel;
                    // Only starts a purchase for the identifier holidaysales; this activity is
                    // left after a purchase through the purchaseState observer or the
                    // app_purchased receiver, not here.
                    billingViewModel.launchPurchase(this, "holidaysales");
                    break;

                case R.id.tv_privacy_policy:

                    Intent intent1 = new Intent(this, PrivacyPolicyActivity.class);
                    // The only difference from the tv_term case is isTerms false; no finish is
                    // called, so this offer stays below the policy screen.
                    intent1.putExtra("isTerms", false);
                    startActivity(intent1);
                    break;

                case R.id.tv_term:
                    Intent intent3 = new Intent(this, PrivacyPolicyActivity.class);
                    intent3.putExtra("isTerms", true);
                    startActivity(intent3);
                    break;

            }

        }


    }

    /**
     * Always ends by finishing this activity: CAMERA_HOME_SCREEN true with camera permission opens
     * CameraActivity over MainNavigationActivity, CAMERA_HOME_SCREEN true without permission opens
     * PermissionActivity, and CAMERA_HOME_SCREEN false opens MainNavigationActivity. Reached from
     * the close tap, from onResume after a close request, and from the purchase receiver.
     */
    public final void openNextScreen() {
        PreferenceAdapter preferenceAdapter = this.preferenceAdapter;
        if (preferenceAdapter.getBoolean("CAMERA_HOME_SCREEN")) {
            int permission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            // The check equals 0 only for PackageManager.PERMISSION_GRANTED; a denied result (-1)
            // sends the user to PermissionActivity.
            if (0 == permission) {
                Intent intent = new Intent(this, CameraActivity.class);
                Intent upIntent = new Intent(this, MainNavigationActivity.class);
                // Puts MainNavigationActivity beneath CameraActivity so back from the camera lands
                // on main navigation; startActivities launches the pair as a new task.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(upIntent);
                stackBuilder.addNextIntent(intent);
                stackBuilder.startActivities();
                this.finish();
            } else {
                Intent intent = new Intent(this, PermissionActivity.class);
                // new task, clear task
                intent.setFlags(268468224);
                this.startActivity(intent);
                this.finish();
            }
        } else {
            Intent intent = new Intent(this, MainNavigationActivity.class);
            // Reuses the new-task and clear-task flags so nothing of this offer stays behind the
            // main screen.
            intent.setFlags(268468224);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Does not call super, so the back key is swallowed; only the close icon, a purchase or the
     * links move the user on.
     */
    @Override
    public final void onBackPressed() {
        return;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Set before anything else; onResume and onStop check it for null anyway.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);

        ViewModelStore vmStore = this.getViewModelStore();
        ViewModelProvider.Factory vmFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras extras = this.getDefaultViewModelCreationExtras();

        // The default key passed below matches the one ViewModelProvider.get(Class) builds, so the
        // model is kept in this activity's ViewModelStore and survives configuration changes.
        ViewModelProvider resolver = new ViewModelProvider(vmStore, vmFactory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);

        String qualifiedName = modelClass.getQualifiedName();
        // A null qualified name only occurs for local or anonymous classes, which BillingViewModel
        // is not, so the model is always resolved in the else branch.
        if (qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        } else {
            this.billingViewModel = (BillingViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
            // Created before the first postDelayed; all its posts are cleared in onPause.
            this.handler = new Handler(Looper.getMainLooper());
            PreferenceAdapter prefs = PreferenceAdapter.getInstance(this);
            this.preferenceAdapter = prefs;

            Handler handler = this.handler;
            // ShowButtonTask for the close icon runs 2000 ms after creation unless a pause cancels
            // it first, in which case onResume posts it again while the icon is not VISIBLE.
            handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
            // Registration waits for onResume.
            this.purchaseReceiver = new PurchaseReceiver(this::openNextScreen);

            OfferBinding binding = (OfferBinding) getBinding();
            binding.ivClose.setOnClickListener(this);
            binding = (OfferBinding) getBinding();
            binding.tvTerm.setOnClickListener(this);
            binding = (OfferBinding) getBinding();
            binding.tvContinue.setOnClickListener(this);
            binding = (OfferBinding) getBinding();
            binding.tvPrivacyPolicy.setOnClickListener(this);

            BillingViewModel billingViewModel = this.billingViewModel;
            LiveData liveData = billingViewModel.purchaseState;
            // With this activity as lifecycle owner, LiveData delivers updates only while the
            // activity is at least started and removes the observer on destroy.
            liveData.observe(this, new PurchaseStateObserver(this));
        }
    }

    @Override
    public final void onPause() {
        // Reset before super.onPause, which disables the ad branch of onClick from this point.
        this.resumed = false;
        super.onPause();
        Handler handler = this.handler;
        // Passing null clears every pending callback and message on this handler, including a
        // ShowButtonTask that has not fired yet.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // A close request left pending is completed here, and nothing else in this method runs.
        if(this.closeRequested) {
            this.openNextScreen();
            return;
        }

        // Listens for the local app_purchased broadcast only after a resume without a close
        // request.
        IntentFilter filterCallback = new IntentFilter("app_purchased");
        PurchaseReceiver receiver = this.purchaseReceiver;
        if(receiver != null) {
            LocalBroadcastManager broadcastManager = this.localBroadcastManager;
            if(broadcastManager != null) {
                broadcastManager.registerReceiver(receiver, filterCallback);
            }
        }

        OfferBinding binding = (OfferBinding)this.getBinding();
        // The two-second task is posted again only while the close icon is still not VISIBLE,
        // which restores a post that onPause removed.
        if(binding.ivClose.getVisibility() != View.VISIBLE) {
            Handler handler = this.handler;
            handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);

        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistered in onStop to pair with the registration in onResume.
        PurchaseReceiver receiver = this.purchaseReceiver;
        if(receiver != null) {
            LocalBroadcastManager broadcastManager = this.localBroadcastManager;
            if(broadcastManager != null) {
                broadcastManager.unregisterReceiver(receiver);
            }

        }

    }
}
