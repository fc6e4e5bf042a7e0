/*
 * Shows a full-screen subscription offer that the back key cannot dismiss; the ways out are the
 * close icon, the purchase flow and the two policy links. onCreate gets the BillingViewModel from
 * this activity's store, posts ShowButtonTask for the close icon after two seconds, routes the
 * four clickable views to onClick and observes purchaseState with PurchaseStateObserver. Every
 * exit ends in openNextScreen, which picks camera, permission or main navigation from a stored
 * preference and the camera permission, then finishes this activity. onClick and onResume share
 * the closeRequested and resumed flags, so a close tap that could not navigate at once is
 * completed on the next onResume. The purchase receiver is registered in onResume and unregistered
 * in onStop.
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

public final class CyberMondayActivity extends BindingActivity implements View.OnClickListener {
    /**
     * Threshold for the cached interstitial count in onClick: a count of 0 or less means no ad is
     * shown and the next screen opens at once.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by the close tap and never cleared; once true, every later onResume calls openNextScreen
     * instead of registering the receiver and rescheduling the close icon.
     */
    public boolean closeRequested;
    /**
     * True from onResume until onPause; onClick opens the next screen and shows a cached ad only
     * while this is true.
     */
    public boolean resumed;
    public boolean purchased;
    /**
     * Assigned in onCreate; openNextScreen reads CAMERA_HOME_SCREEN from it, so it must be set
     * before any path reaches that method.
     */
    public PreferenceAdapter preferenceAdapter;
    /**
     * Main-looper handler used only for the delayed ShowButtonTask; onPause clears everything
     * pending on it.
     */
    public Handler handler;
    public BillingViewModel billingViewModel;
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Created in onCreate with openNextScreen as its action; null-checked before it is registered
     * and unregistered.
     */
    public PurchaseReceiver purchaseReceiver;

    // Binds the layout; reports the first required view that is missing.
    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root returned is the layout's own top view, which is
        // cast to ConstraintLayout when the binding is built.
        View inflate = layoutInflater.inflate(R.layout.activity_cyber_monday, null, false);
        // i always holds the id about to be looked up, so when a lookup returns null i names that
        // exact view; for example, if tv_term is absent, i is still R.id.tv_term when the error is
        // raised.
        int i = R.id.appCompatImageView9;
        // Several views are only checked for presence and then dropped; only iv_close,
        // tv_continue, tv_privacy_policy, tv_term, tv_trial, view and view2 go into OfferBinding
        // with the root.
        if (((AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.appCompatImageView9)) != null) {
            i = R.id.cl_bottom;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_bottom)) != null) {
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
                                                                            i = R.id.tv_term;
                                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_term);
                                                                            if (appCompatTextView3 != null) {
                                                                                i = R.id.tv_trial;
                                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_trial);
                                                                                if (appCompatTextView4 != null) {
                                                                                    i = R.id.view;
                                                                                    View view = ViewBindings.findChildViewById(inflate, R.id.view);
                                                                                    if (view != null) {
                                                                                        i = R.id.view2;
                                                                                        View view2 = ViewBindings.findChildViewById(inflate, R.id.view2);
                                                                                        if (view2 != null) {
                                                                                            // Reached only when all 21 lookups found their view.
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
        // Reached only after a failed lookup; turns the numeric id into its resource name for the
        // message.
        String resourceName = inflate.getResources().getResourceName(i);
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(resourceName));
        // throwJavaNpe throws a NullPointerException, so this return exists only because the
        // compiler needs a value here.
        return null;
    }

    @Override
    public final void setupViews() {
        Window window2 = this.getWindow();
        // immersive sticky fullscreen with hidden navigation
        window2.getDecorView().setSystemUiVisibility(5894);
        View decorView2 = this.getWindow().getDecorView();
        // The listener gets the decor view and the same 5894 value, so a change to the flags must
        // be made in both calls.
        decorView2.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView2, 5894));
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored.
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_close:
                    // Set first so that when neither branch below navigates, because ads are
                    // cached but the activity is not resumed, the next onResume completes the
                    // exit.
                    closeRequested = true;

                    MyApplication appContext = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                    // The count is taken as 0 when the app context or its adManager is null, so a
                    // missing ad manager acts like an empty cache; with a count of 2 and resumed
                    // true, the ad branch runs.
                    if ((appContext != null && appContext.adManager != null ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0) <= DEFAULT_VALUE) {
                        if (AdManager.instance == null) {
                            AdManager.instance = new AdManager();
                        }
                        openNextScreen();
                    } else if (resumed) {
                        // The next screen is started and this activity finished before the cached
                        // interstitial is requested, so the ad is requested from an activity that
                        // is already finishing.
                        openNextScreen();
                        if (AdManager.instance == null) {
                            AdManager.instance = new AdManager();
                        }
                        MyApplication adsContext = (MyApplication) PictureAppMaster.getInstance().getAppContext();
                        // If the app's ad manager is null here, no ad is shown, but navigation has
                        // already happened.
                        if (adsContext != null && adsContext.adManager != null) {
                            AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                            return;
                        }
                    }
                    break;

                case R.id.tv_continue:

                    BillingViewModel billingViewModel = this.billingViewModel;
                    // Starts the purchase for the identifier holidaysales and navigates nowhere
                    // itself; leaving after a purchase depends on the purchaseState observer and
                    // the app_purchased receiver.
                    billingViewModel.launchPurchase(this, "holidaysales");
                    break;

                case R.id.tv_privacy_policy:

                    Intent intent1 = new Intent(this, PrivacyPolicyActivity.class);
                    // The isTerms extra, false here and true for tv_term, is the only difference
                    // between the two link cases; this activity is not finished, so it stays
                    // underneath.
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
     * Picks the exit target and always finishes this activity: with CAMERA_HOME_SCREEN set and
     * camera permission granted it opens CameraActivity above MainNavigationActivity; with the
     * preference set but permission missing, PermissionActivity; otherwise MainNavigationActivity.
     * It is called from onClick, onResume and the purchase receiver.
     */
    public final void openNextScreen() {
        PreferenceAdapter preferenceAdapter = this.preferenceAdapter;
        if (preferenceAdapter.getBoolean("CAMERA_HOME_SCREEN")) {
            int permission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
            // 0 is PackageManager.PERMISSION_GRANTED; any other result, such as denied (-1), leads
            // to the permission screen.
            if (0 == permission) {
                Intent intent = new Intent(this, CameraActivity.class);
                Intent upIntent = new Intent(this, MainNavigationActivity.class);
                // Builds a two-entry stack so that leaving CameraActivity returns to
                // MainNavigationActivity rather than to this offer; startActivities launches it as
                // a new task.
                TaskStackBuilder taskBuilder = TaskStackBuilder.create(this);
                taskBuilder.addNextIntent(upIntent);
                taskBuilder.addNextIntent(intent);
                taskBuilder.startActivities();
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
            // Same new-task and clear-task flags, so the offer is not left behind the main screen.
            intent.setFlags(268468224);
            this.startActivity(intent);
            this.finish();
        }
    }

    /**
     * Empty and without super, so the back key does nothing; the user leaves through the close
     * icon handled in onClick.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained first; onResume and onStop still null-check it before use.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        ViewModelStore vmStore = this.getViewModelStore();
        ViewModelProvider.Factory vmFactory = this.getDefaultViewModelProviderFactory();
        CreationExtras extras = this.getDefaultViewModelCreationExtras();
        // The key built below is the default key ViewModelProvider.get(Class) would use, so the
        // model lives in this activity's ViewModelStore and survives configuration changes.
        ViewModelProvider resolver = new ViewModelProvider(vmStore, vmFactory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        // getQualifiedName returns null only for local or anonymous classes; BillingViewModel is a
        // named class, so the else branch runs.
        if(qualifiedName == null) {
            Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
        } else {
            this.billingViewModel = (BillingViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
            // The handler must exist before the postDelayed below; onPause later removes every
            // callback posted to it.
            this.handler = new Handler(Looper.getMainLooper());
            PreferenceAdapter prefs = PreferenceAdapter.getInstance(this);
            this.preferenceAdapter = prefs;
            Handler handler = this.handler;
            // Posts ShowButtonTask for the close icon 2000 ms after creation; if the activity
            // pauses before then, onPause cancels it and onResume posts it again while the icon is
            // not VISIBLE.
            handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
            // Built here but registered only in onResume.
            this.purchaseReceiver = new PurchaseReceiver(this::openNextScreen);
            OfferBinding binding = (OfferBinding) this.getBinding();
            binding.ivClose.setOnClickListener(this);
            binding = (OfferBinding) this.getBinding();
            binding.tvTerm.setOnClickListener(this);
            binding = (OfferBinding) this.getBinding();
            binding.tvContinue.setOnClickListener(this);
            binding = (OfferBinding) this.getBinding();
            binding.tvPrivacyPolicy.setOnClickListener(this);
            BillingViewModel billingViewModel = this.billingViewModel;
            LiveData purchaseStatus = billingViewModel.purchaseState;
            // Observed with this activity as lifecycle owner, so LiveData delivers changes only
            // while it is at least started and drops the observer on destroy.
            purchaseStatus.observe(this, new PurchaseStateObserver(this));
        }
    }

    @Override
    public final void onPause() {
        // Cleared first, so from here onClick no longer takes the ad branch.
        this.resumed = false;
        super.onPause();
        Handler handler = this.handler;
        // A null token removes every pending callback and message on this handler, including a
        // ShowButtonTask that has not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // Completes a close tap that could not navigate earlier because ads were cached while the
        // activity was not resumed.
        if(this.closeRequested) {
            this.openNextScreen();
        } else {
            // Listens for the local app_purchased broadcast; the receiver's action is
            // openNextScreen.
            IntentFilter filterCallback = new IntentFilter("app_purchased");
            PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
            if (purchaseReceiver != null) {
                LocalBroadcastManager broadcastManager = this.localBroadcastManager;
                if (broadcastManager != null) {
                    broadcastManager.registerReceiver(purchaseReceiver, filterCallback);
                }
            }

            OfferBinding binding = (OfferBinding) this.getBinding();
            // Posts the two-second task again only while the close icon is not VISIBLE, which
            // covers a task cancelled by onPause.
            if (binding.ivClose.getVisibility() != View.VISIBLE) {
                Handler handler = this.handler;
                handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistered here, pairing with the registration done in onResume.
        PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
        if(purchaseReceiver != null) {
            LocalBroadcastManager broadcastManager = this.localBroadcastManager;
            if(broadcastManager != null) {
                broadcastManager.unregisterReceiver(purchaseReceiver);
            }
        }

    }
}
