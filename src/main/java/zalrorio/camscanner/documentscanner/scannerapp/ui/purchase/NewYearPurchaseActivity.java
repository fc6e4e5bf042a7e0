/*
 * Shows a full-screen subscription offer and starts one in-app purchase when the continue area is
 * tapped. onCreate sets up analytics, a BillingViewModel from the activity's ViewModelStore, a
 * main-thread Handler and a PurchaseReceiver built around finish, and it observes the view model's
 * purchaseState. onResume registers that receiver for the "app_purchased" local broadcast and
 * posts a delayed task for the close icon. onStop clears every pending Handler post and
 * unregisters the receiver. Back presses are ignored, and the closedByUser flag set by the close
 * icon makes any later resume finish the screen at once.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.purchase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BindingActivity;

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

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * One onClick serves both the close icon and the continue area, because onCreate registers this
 * activity as the listener for both views.
 */
public final class NewYearPurchaseActivity extends BindingActivity implements View.OnClickListener {
    /**
     * Set to true when the close icon is tapped and never reset in this class. It stops the close
     * event from being logged twice and makes onResume finish instead of registering anything.
     */
    public boolean closedByUser;

    /**
     * Assigned in onCreate. The click handler throws UninitializedPropertyAccessException while
     * this is still null, so clicks depend on onCreate having run.
     */
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Taken from the activity's ViewModelStore, so it outlives configuration changes. It launches
     * the purchase and exposes purchaseState.
     */
    public BillingViewModel billingViewModel;

    /**
     * Local broadcasts stay inside the app process. onResume registers the receiver with this
     * manager and onStop unregisters it.
     */
    public LocalBroadcastManager broadcastManager;
    /**
     * Main-looper handler whose pending posts are all cleared in onStop.
     */
    public Handler handler;
    /**
     * Created in onCreate with this::finish as its callback. It is registered for "app_purchased"
     * only from onResume until onStop.
     */
    public PurchaseReceiver purchaseReceiver;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater) {
        // The view is inflated with a null parent and attachToRoot false, so the root itself is
        // returned. That root is later cast to ScrollView, so the layout's root must be a
        // ScrollView.
        View inflate = inflater.inflate(R.layout.activity_new_year_purchase, null, false);
        // Holds the ID of the view being looked up next, because each nested step overwrites it
        // before its lookup. When a lookup returns null, the variable still names that view for
        // the exception message. For example, if btn_continue is found but cl_bottom is absent, it
        // holds R.id.cl_bottom and the message ends with cl_bottom's resource name.
        int R_id_btn_continue = R.id.btn_continue;
        // btn_continue and most of the views that follow are only checked for presence. Only the
        // root, cl_continue, iv_chev, iv_close, tv_monthly_price, tv_monthly_price_value,
        // tv_monthly_strike and tv_trial_bottom reach the binding.
        AppCompatTextView btn_continue = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.btn_continue);
        if (btn_continue != null) {
            R_id_btn_continue = R.id.cl_bottom;
            ConstraintLayout cl_bottom = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_bottom);
            if (cl_bottom != null) {
                R_id_btn_continue = R.id.cl_center;
                ConstraintLayout cl_center = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_center);
                if (cl_center != null) {
                    R_id_btn_continue = R.id.cl_continue;
                    ConstraintLayout cl_continue = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_continue);
                    if (cl_continue != null) {
                        R_id_btn_continue = R.id.cl_month;
                        ConstraintLayout cl_month = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_month);
                        if (cl_month != null) {
                            R_id_btn_continue = R.id.cl_month_bottom;
                            ConstraintLayout cl_month_bottom = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_month_bottom);
                            if (cl_month_bottom != null) {
                                R_id_btn_continue = R.id.cl_month_top;
                                ConstraintLayout cl_month_top = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.cl_month_top);
                                if (cl_month_top != null) {
                                    R_id_btn_continue = R.id.constraintLayout4;
                                    ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.constraintLayout4);
                                    if (constraintLayout4 != null) {
                                        R_id_btn_continue = R.id.gl_fireworks;
                                        Guideline gl_fireworks = (Guideline) ViewBindings.findChildViewById(inflate, R.id.gl_fireworks);
                                        if (gl_fireworks != null) {
                                            R_id_btn_continue = R.id.gl_mid;
                                            Guideline gl_mid = (Guideline) ViewBindings.findChildViewById(inflate, R.id.gl_mid);
                                            if (gl_mid != null) {
                                                R_id_btn_continue = R.id.iv_chev;
                                                AppCompatImageView iv_chev = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_chev);
                                                if (iv_chev != null) {
                                                    R_id_btn_continue = R.id.iv_close;
                                                    AppCompatImageView iv_close = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.iv_close);
                                                    if (iv_close != null) {
                                                        R_id_btn_continue = R.id.tv_75_off;
                                                        AppCompatTextView tv_75_off = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_75_off);
                                                        if (tv_75_off != null) {
                                                            R_id_btn_continue = R.id.tv_monthly;
                                                            AppCompatTextView tv_monthly = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_monthly);
                                                            if (tv_monthly != null) {
                                                                R_id_btn_continue = R.id.tv_monthly_price;
                                                                AppCompatTextView tv_monthly_price = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_monthly_price);
                                                                if (tv_monthly_price != null) {
                                                                    R_id_btn_continue = R.id.tv_monthly_price_value;
                                                                    AppCompatTextView tv_monthly_price_value = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_monthly_price_value);
                                                                    if (tv_monthly_price_value != null) {
                                                                        R_id_btn_continue = R.id.tv_monthly_strike;
                                                                        AppCompatTextView tv_monthly_strike = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_monthly_strike);
                                                                        if (tv_monthly_strike != null) {
                                                                            R_id_btn_continue = R.id.tv_new_year;
                                                                            AppCompatTextView tv_new_year = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_new_year);
                                                                            if (tv_new_year != null) {
                                                                                R_id_btn_continue = R.id.tv_sale;
                                                                                AppCompatTextView tv_sale = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_sale);
                                                                                if (tv_sale != null) {
                                                                                    R_id_btn_continue = R.id.tv_trial_bottom;
                                                                                    AppCompatTextView tv_trial_bottom = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_trial_bottom);
                                                                                    if (tv_trial_bottom != null) {
                                                                                        R_id_btn_continue = R.id.tv_unlock;
                                                                                        AppCompatTextView tv_unlock = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.tv_unlock);
                                                                                        if (tv_unlock != null) {
                                                                                            // Reached only when every lookup above found its
                                                                                            // view.
                                                                                            return new ActivityNewYearPurchaseBinding((ScrollView) inflate, cl_continue, iv_chev, iv_close, tv_monthly_price, tv_monthly_price_value, tv_monthly_strike, tv_trial_bottom);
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
        // Throws a NullPointerException naming the first missing view, so a broken layout fails
        // here during inflation rather than later on a null field.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R_id_btn_continue)));
        return null;
    }

    @Override
    public final void setupViews() {
        // The decor view gets the system UI flag value 5894 once, when the views are set up.
        getWindow().getDecorView().setSystemUiVisibility(5894);
        View decorView = getWindow().getDecorView();
        // The listener receives the decor view and the same 5894 value, so if the flags change,
        // both places must change together.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
    }

    // Back navigation is disabled on this screen.
    @Override
    public final void onBackPressed() {
    }

    /**
     * A null view, or any id other than iv_close and cl_continue, falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                // Once closedByUser is true, a second tap (for example a quick double tap before
                // finish takes effect) does nothing, so the close event is logged once.
                if (!this.closedByUser) {
                    FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
                    if (firebaseAnalytics2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                        throw null;
                    } else {
                        firebaseAnalytics2.logEvent("PRCHASE_SCRN_INTRNL_CRISMAS_CROS_BTN", null);
                        this.closedByUser = true;
                        // The flag is set before finish, so if the activity is resumed again,
                        // onResume finishes it instead of registering the receiver.
                        finish();
                    }
                } else {
                    return;
                }
            } else if (id == R.id.cl_continue) {
                // Unlike the close branch there is no guard here, so each tap logs the event and
                // launches a new purchase flow.
                FirebaseAnalytics firebaseAnalytics3 = this.firebaseAnalytics;
                if (firebaseAnalytics3 != null) {
                    firebaseAnalytics3.logEvent("ONE_MONTH_INTRNL_CRISMAS_CONT_BTN", null);
                    Log.d("PurchaeAfterSpash4", "sku is winter_pur");
                    BillingViewModel billingViewModel2 = this.billingViewModel;
                    if (billingViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                        throw null;
                    }
                    // Passes this activity and the product ID "winter_pur" to the view model. This
                    // screen learns of any outcome only through the purchaseState observer and the
                    // receiver set up in onCreate.
                    billingViewModel2.launchPurchase(this, "winter_pur");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                throw null;
            } else {
                return;
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        // Calling getClass() on the result throws a NullPointerException at once if getInstance
        // returned null, before the field is assigned.
        instance.getClass();
        this.firebaseAnalytics = instance;

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory factory = getDefaultViewModelProviderFactory();
        CreationExtras extras = getDefaultViewModelCreationExtras();
        // These three getClass() calls fail fast on a null store, factory or extras before the
        // provider is built.
        store.getClass();
        factory.getClass();
        extras.getClass();

        // Built from the activity's own store, default factory and creation extras.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass kclass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
        // The qualified name is null for local and anonymous classes, and that case falls to the
        // IllegalArgumentException at the end of the method.
        String canonicalName = kclass.getQualifiedName();
        if (canonicalName != null) {
            // The key is the default-key prefix plus the qualified class name. Any lookup on this
            // store with the same key therefore returns the same BillingViewModel instance,
            // including after configuration changes.
            this.billingViewModel = (BillingViewModel) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), BillingViewModel.class);
            this.broadcastManager = LocalBroadcastManager.getInstance(this);
            PreferenceAdapter.getInstance(this);
            // Main-looper handler that onResume uses to delay the close-icon task.
            this.handler = new Handler(Looper.getMainLooper());
            new Handler(Looper.getMainLooper());
            ((ActivityNewYearPurchaseBinding) getBinding()).ivChev.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_left));
            ((ActivityNewYearPurchaseBinding) getBinding()).ivClose.setOnClickListener(this);
            ((ActivityNewYearPurchaseBinding) getBinding()).clContinue.setOnClickListener(this);
            BillingViewModel billingViewModel2 = this.billingViewModel;
            if (billingViewModel2 != null) {
                LiveData livedata = billingViewModel2.purchaseState;
                // This activity is the lifecycle owner, so LiveData delivers updates only while
                // the activity is started and removes the observer when it is destroyed. The
                // observer also holds a reference to the activity.
                livedata.observe(this, new PurchaseStateObserver(this));
                // The receiver is only created here, and registration is left to onResume.
                this.purchaseReceiver = new PurchaseReceiver(this::finish);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
        }
        // Throws IllegalArgumentException, and is reached only when the qualified name was null.
        Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After the user has closed the screen, any resume finishes it without registering the
        // receiver or posting the close-icon task.
        if (this.closedByUser) {
            finish();
            return;
        }
        // Matches only local broadcasts whose action is "app_purchased".
        IntentFilter intentFilter = new IntentFilter("app_purchased");
        PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
        // Both null checks skip registration silently if onCreate did not set the fields.
        if (purchaseReceiver != null) {
            LocalBroadcastManager lifecyclemanager = this.broadcastManager;
            if (lifecyclemanager != null) {
                lifecyclemanager.registerReceiver(purchaseReceiver, intentFilter);
            }
        }
        // 0 is View.VISIBLE, so the task is posted only while the close icon is not visible. Once
        // the icon is visible, later resumes post nothing.
        if (((ActivityNewYearPurchaseBinding) getBinding()).ivClose.getVisibility() != 0) {
            Handler handler2 = this.handler;
            if (handler2 != null) {
                // ShowButtonTask receives the close icon and runs 2000 ms later on the main
                // thread. onStop clears all posts, so leaving within those 2 seconds drops the
                // task, and the next onResume posts it again with a fresh 2-second delay.
                handler2.postDelayed(new ShowButtonTask(((ActivityNewYearPurchaseBinding) getBinding()).ivClose), 2000);
            }
        }
    }

    @Override
    public final void onStop() {
        Handler handler2 = this.handler;
        if (handler2 != null) {
            // Removing with a null token clears every pending callback and message on this
            // handler, including a queued ShowButtonTask, so none of them runs while the activity
            // is stopped.
            handler2.removeCallbacksAndMessages(null);
        }
        super.onStop();
        // Pairs with the registration in onResume, so no "app_purchased" broadcast reaches the
        // receiver while the activity is stopped.
        PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
        if (purchaseReceiver != null) {
            LocalBroadcastManager lifecyclemanager = this.broadcastManager;
            if (lifecyclemanager != null) {
                lifecyclemanager.unregisterReceiver(purchaseReceiver);
            }
        }
    }

}
