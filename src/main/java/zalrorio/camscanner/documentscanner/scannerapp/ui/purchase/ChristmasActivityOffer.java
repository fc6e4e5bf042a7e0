/*
 * Shows a full-screen winter subscription offer whose close icon and continue panel both go
 * through onClick. Close logs an analytics event and finishes; continue logs an event and launches
 * the winter_pur purchase. onCreate gets the shared BillingViewModel, animates the chevron,
 * colours the title with two spans, observes purchaseState and creates a PurchaseReceiver that is
 * given finish as its callback. onResume registers that receiver for the local "app_purchased"
 * broadcast and, while the continue panel is hidden, posts a ShowButtonTask for it; onStop clears
 * the handler and unregisters the receiver. This class's own exits only call finish() and navigate
 * nowhere else.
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
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

public final class ChristmasActivityOffer extends BindingActivity implements View.OnClickListener {
   public static final int $stable;
   public BillingViewModel billingViewModel;
   public LocalBroadcastManager localBroadcastManager;
   public PurchaseReceiver purchaseReceiver;
   public Handler handler;
   /**
    * Set on the first close tap. After that, further close taps do nothing and onResume finishes
    * at once.
    */
   public boolean isClosed;
   /**
    * Assigned first thing in onCreate. Both onClick branches throw if it is still unset.
    */
   public FirebaseAnalytics mFirebaseAnalytics;

   static {
      $stable = 0;
   }

   @Override
   public final ViewBinding inflateBinding(LayoutInflater inflater) {
      // Uses the same check-in-order scheme as the other offer screen. missingId is updated before
      // each lookup, so the thrown message names the first missing child. The root and eight
      // children go into the binding; the other views only have to exist.
      View view = inflater.inflate(R.layout.activity_christmas_offer, null, false);
      int missingId = R.id.btn_continue;
      if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.btn_continue) != null) {
         missingId = R.id.cl_bottom_half;
         if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_bottom_half) != null) {
            missingId = R.id.cl_continue;
            ConstraintLayout clContinue = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_continue);
            if (clContinue != null) {
               missingId = R.id.cl_month;
               if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_month) != null) {
                  missingId = R.id.cl_month_bottom;
                  if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_month_bottom) != null) {
                     missingId = R.id.cl_month_top;
                     if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_month_top) != null) {
                        missingId = R.id.cl_scanner_pro;
                        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_scanner_pro) != null) {
                           missingId = R.id.cl_top_half;
                           if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_top_half) != null) {
                              missingId = R.id.constraintLayout4;
                              if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.constraintLayout4) != null) {
                                 missingId = R.id.iv_chev;
                                 AppCompatImageView ivChev = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_chev);
                                 if (ivChev != null) {
                                    missingId = R.id.iv_christmas;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_christmas) != null) {
                                       missingId = R.id.iv_close;
                                       AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                                       if (ivClose != null) {
                                          missingId = R.id.iv_shape_left;
                                          if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_shape_left) != null) {
                                             missingId = R.id.iv_shape_right_1;
                                             if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_shape_right_1) != null) {
                                                missingId = R.id.tv_75_off;
                                                if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_75_off) != null) {
                                                   missingId = R.id.tv_christmas;
                                                   if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_christmas) != null) {
                                                      missingId = R.id.tv_get_unlimited;
                                                      if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_get_unlimited) != null) {
                                                         missingId = R.id.tv_monthly;
                                                         if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_monthly) != null) {
                                                            missingId = R.id.tv_monthly_price;
                                                            AppCompatTextView tvMonthlyPrice = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_monthly_price);
                                                            if (tvMonthlyPrice != null) {
                                                               missingId = R.id.tv_monthly_price_value;
                                                               AppCompatTextView tvMonthlyPriceValue = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_monthly_price_value);
                                                               if (tvMonthlyPriceValue != null) {
                                                                  missingId = R.id.tv_monthly_strike;
                                                                  AppCompatTextView tvMonthlyStrike = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_monthly_strike);
                                                                  if (tvMonthlyStrike != null) {
                                                                     missingId = R.id.tv_pdf_scanner;
                                                                     AppCompatTextView tvZalroRio = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_pdf_scanner);
                                                                     if (tvZalroRio != null) {
                                                                        missingId = R.id.tv_prem_tools;
                                                                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_prem_tools) != null) {
                                                                           missingId = R.id.tv_specialOffer;
                                                                           if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_specialOffer) != null) {
                                                                              missingId = R.id.tv_trial_bottom;
                                                                              AppCompatTextView tvTrialBottom = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_trial_bottom);
                                                                              if (tvTrialBottom != null) {
                                                                                 // The root is cast to ScrollView, so the layout's
                                                                                 // root element must be one.
                                                                                 return new ActivityChristmasOfferBinding((ScrollView) view, clContinue, ivChev, ivClose, tvMonthlyPrice, tvMonthlyPriceValue, tvMonthlyStrike, tvZalroRio, tvTrialBottom);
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
      }
      // Throws a NullPointerException naming the first missing view; the return is never reached.
      Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
   }

   @Override
   public final void setupViews() {
      // immersive full-screen flags
      getWindow().getDecorView().setSystemUiVisibility(5894);
      View decorView = getWindow().getDecorView();
      // The listener gets the decor view and the same flag value applied just above.
      decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
   }

   /**
    * Left empty, so the system back press leaves this offer open.
    */
   @Override
   public final void onBackPressed() {
   }

   @Override
   public void onClick(View v) {
      if (v != null) {
         int id = v.getId();
         if (id == R.id.iv_close) {
            // A close tap after the first one has already called finish() falls through and does
            // nothing.
            if (!this.isClosed) {
               FirebaseAnalytics mFirebaseAnalytics = this.mFirebaseAnalytics;
               if (mFirebaseAnalytics == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
                  throw null;
               }
               mFirebaseAnalytics.logEvent("PRCHASE_SCRN_INTRNL_CRISMAS_CROS_BTN", null);
               this.isClosed = true;
               finish();
               return;
            }
         } else if (id == R.id.cl_continue) {
            FirebaseAnalytics mFirebaseAnalytics = this.mFirebaseAnalytics;
            if (mFirebaseAnalytics == null) {
               Intrinsics.throwUninitializedPropertyAccessException("mFirebaseAnalytics");
               throw null;
            }
            mFirebaseAnalytics.logEvent("ONE_MONTH_INTRNL_CRISMAS_CONT_BTN", null);
            Log.d("PurchaeAfterSpash4", "sku is winter_pur");
            BillingViewModel billingViewModel = this.billingViewModel;
            if (billingViewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
               throw null;
            }
            // Launches billing for the product id winter_pur. The Log.d call above only writes a
            // debug line and does not affect the flow.
            billingViewModel.launchPurchase(this, "winter_pur");
            return;
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Analytics is set up before anything else, so once onCreate has returned, onClick never
      // finds it unset.
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
      this.mFirebaseAnalytics = analytics;
      ViewModelStore viewModelStore = getViewModelStore();
      ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
      CreationExtras creationExtras = getDefaultViewModelCreationExtras();
      ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
      KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
      String qualifiedName = modelClass.getQualifiedName();
      // getQualifiedName is null for local and anonymous classes, which leads to the
      // IllegalArgument throw at the end.
      if (qualifiedName != null) {
         // The key copies ViewModelProvider's default key for this class, so this returns the same
         // BillingViewModel that a plain lookup by class would.
         this.billingViewModel = (BillingViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
         this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
         PreferenceAdapter.getInstance(this);
         this.handler = new Handler(Looper.getMainLooper());
         new Handler(Looper.getMainLooper());
         ((ActivityChristmasOfferBinding) getBinding()).ivChev.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_right_left));
         TextView tv = ((ActivityChristmasOfferBinding) getBinding()).tvZalroRio;
         String text = getString(R.string.pdf_scanner_);
         String text2 = getString(R.string.pro);
         // The two strings are joined with a single space. For example, a 3-character first string
         // and a 2-character second string give a 6-character result.
         String updateText = text + " " + text2;
         SpannableString spannable = new SpannableString(updateText);
         // first word black, the rest red
         spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, text.length(), 0);
         // The red span starts at text.length() + 1 to skip the joining space. With a 3-character
         // text and a 6-character updateText, black covers 0..3, the space at index 3 gets no
         // colour span, and red covers 4..6. The trailing 0 is the span flags argument.
         spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), text.length() + 1, updateText.length(), 0);
         tv.setText(spannable);
         ((ActivityChristmasOfferBinding) getBinding()).clContinue.setOnClickListener(this);
         ((ActivityChristmasOfferBinding) getBinding()).ivClose.setOnClickListener(this);
         BillingViewModel billingViewModel = this.billingViewModel;
         if (billingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
         }
         LiveData purchaseState = billingViewModel.purchaseState;
         purchaseState.observe(this, new PurchaseStateObserver(this));
         // Created after the observer is attached and before onResume, which is the first place it
         // is registered.
         this.purchaseReceiver = new PurchaseReceiver(this::finish);
         return;
      }
      Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Covers a return to this screen after a close tap; finishing here skips receiver
      // registration and the delayed post.
      if (this.isClosed) {
         finish();
         return;
      }
      IntentFilter intentFilter = new IntentFilter("app_purchased");
      PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
      if (purchaseReceiver != null) {
         LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
         if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(purchaseReceiver, intentFilter);
         }
      }
      // 0 is View.VISIBLE. Only a hidden continue panel gets a ShowButtonTask posted 2000 ms
      // later.
      if (((ActivityChristmasOfferBinding) getBinding()).clContinue.getVisibility() != 0) {
         Handler handler = this.handler;
         if (handler != null) {
            handler.postDelayed(new ShowButtonTask(((ActivityChristmasOfferBinding) getBinding()).clContinue), 2000L);
         }
      }
   }

   @Override
   public final void onStop() {
      // Pending posts are cleared in onStop, not onPause. A ShowButtonTask can therefore still run
      // while the activity is paused but not yet stopped.
      Handler handler = this.handler;
      if (handler != null) {
         handler.removeCallbacksAndMessages(null);
      }
      super.onStop();
      PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
      if (purchaseReceiver != null) {
         LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
         if (localBroadcastManager != null) {
            // Paired with registerReceiver in onResume, so the receiver listens only between
            // onResume and onStop.
            localBroadcastManager.unregisterReceiver(purchaseReceiver);
         }
      }
   }
}
