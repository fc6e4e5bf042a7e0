/*
 * Shows a full-screen offer screen: the close icon, the terms and privacy links and the continue
 * button all go through onClick. onCreate gets the shared BillingViewModel, observes its
 * purchaseState and builds a PurchaseReceiver that is given navigateToNextScreen as its callback.
 * onResume registers that receiver for the local "app_purchased" broadcast and onStop unregisters
 * it, so it listens only between those two callbacks. A main-looper Handler posts a ShowButtonTask
 * for the close view after 2000 ms; onPause drops every pending post and onResume posts again
 * while that view is hidden. isCloseRequested and isResumed together decide whether a close tap
 * navigates at once, navigates and then shows a cached interstitial, or waits for the next
 * onResume, and this class only calls finish() inside navigateToNextScreen.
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

import android.content.Intent;
import android.content.IntentFilter;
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;

public final class BlackFridayActivity extends BindingActivity implements View.OnClickListener {
   public static final int $stable;
   /**
    * Set on the first close tap and never cleared. onResume checks it, so coming back to this
    * screen after a close tap goes straight to navigateToNextScreen.
    */
   public boolean isCloseRequested;
   /**
    * True between onResume and onPause. onClick reads it to decide whether the cached interstitial
    * may be shown now or the redirect must wait for onResume.
    */
   public boolean isResumed;
   public boolean isPendingRedirect;
   /**
    * Assigned in onCreate. navigateToNextScreen reads the CAMERA_HOME_SCREEN flag from it and
    * throws if it is still unset.
    */
   public PreferenceAdapter preferenceAdapter;
   /**
    * Main-looper handler that holds the delayed ShowButtonTask posts. onPause clears them, so a
    * post only runs if the activity stays resumed for the full 2000 ms.
    */
   public Handler handler;
   public BillingViewModel billingViewModel;
   public LocalBroadcastManager localBroadcastManager;
   public PurchaseReceiver purchaseReceiver;

   static {
      $stable = 0;
   }

   @Override
   public final ViewBinding inflateBinding(LayoutInflater inflater) {
      // The layout is inflated without a parent, then each required child is looked up in a fixed
      // order. missingId is reassigned just before every lookup, so at the first null it holds the
      // ID of exactly that absent view. Many views are only checked for presence; just the close
      // view, the three text links or buttons, the trial text and the two dividers are kept in the
      // OfferBinding.
      View view = inflater.inflate(R.layout.activity_black_friday, null, false);
      int missingId = R.id.appCompatImageView12;
      if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView12) != null) {
         missingId = R.id.appCompatImageView13;
         if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.appCompatImageView13) != null) {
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
                                 missingId = R.id.iv_close;
                                 AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                                 if (ivClose != null) {
                                    missingId = R.id.iv_ribon;
                                    if ((AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_ribon) != null) {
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
                                                                     View divider = ViewBindings.findChildViewById(view, R.id.view);
                                                                     if (divider != null) {
                                                                        missingId = R.id.view2;
                                                                        View divider2 = ViewBindings.findChildViewById(view, R.id.view2);
                                                                        if (divider2 != null) {
                                                                           // Reached only when every lookup above succeeded.
                                                                           // The root is cast to ConstraintLayout, so the
                                                                           // layout's root element must be one.
                                                                           return new OfferBinding((ConstraintLayout) view, ivClose, tvContinue, tvPrivacyPolicy, tvTerm, tvTrial, divider, divider2);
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
      // Throws a NullPointerException whose message carries the resource name of the first missing
      // view; the return below it is never reached.
      Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
   }

   @Override
   public final void setupViews() {
      // immersive full-screen flags
      getWindow().getDecorView().setSystemUiVisibility(5894);
      // The listener gets the decor view and the same flag value set just above.
      View decorView = getWindow().getDecorView();
      decorView.setOnSystemUiVisibilityChangeListener(new SystemUiListener(decorView, 5894));
   }

   /**
    * Picks one of three destinations and calls finish() in every branch. If CAMERA_HOME_SCREEN is
    * true and camera permission is granted, it opens CameraActivity on top of
    * MainNavigationActivity. If the flag is true but permission is missing, it opens
    * PermissionActivity. Otherwise it opens MainNavigationActivity alone.
    */
   public final void navigateToNextScreen() {
      PreferenceAdapter preferenceAdapter = this.preferenceAdapter;
      if (preferenceAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
         throw null;
      }
      if (preferenceAdapter.getBoolean("CAMERA_HOME_SCREEN")) {
         // A result of 0 is PackageManager.PERMISSION_GRANTED.
         if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == 0) {
            Intent cameraActivityIntent = new Intent(this, CameraActivity.class);
            Intent mainActivityIntent = new Intent(this, MainNavigationActivity.class);
            // The TaskStackBuilder puts MainNavigationActivity below CameraActivity, so leaving
            // the camera returns to the main screen instead of closing the task.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntent(mainActivityIntent);
            stackBuilder.addNextIntent(cameraActivityIntent);
            stackBuilder.startActivities();
            finish();
            return;
         }
         Intent permissionIntent = new Intent(this, PermissionActivity.class);
         // Uses the same flag value as the MainNavigationActivity branch below; only the target
         // activity differs.
         permissionIntent.setFlags(268468224);
         startActivity(permissionIntent);
         finish();
         return;
      }
      Intent mainIntent = new Intent(this, MainNavigationActivity.class);
      mainIntent.setFlags(268468224);
      startActivity(mainIntent);
      finish();
   }

   /**
    * The body is left empty, so the system back press does not close this screen. Leaving goes
    * through the close icon or through the purchase paths.
    */
   @Override
   public final void onBackPressed() {
   }

   @Override
   public void onClick(View view) {
      if (view != null) {
         int id = view.getId();
         // Close path. With no cached interstitial under the splash_cache_inter key, it navigates
         // at once; a missing MyApplication or adManager also counts as 0 cached ads. With an ad
         // cached and the activity resumed, it navigates first and then asks AdManager to show the
         // cached ad with an InterstitialCallback. With an ad cached but the activity not resumed,
         // nothing more happens here, and onResume does the navigation because isCloseRequested is
         // already true.
         if (id == R.id.iv_close) {
            this.isCloseRequested = true;
            MyApplication app = (MyApplication) PictureAppMaster.getInstance().getAppContext();
            if ((app != null && app.adManager != null ? AdManager.getCachedCount(getString(R.string.splash_cache_inter)) : 0) <= 0) {
               // make sure the ad manager singleton exists
               if (AdManager.instance == null) {
                  AdManager.instance = new AdManager();
               }
               navigateToNextScreen();
               return;
            }
            if (this.isResumed) {
               navigateToNextScreen();
               if (AdManager.instance == null) {
                  AdManager.instance = new AdManager();
               }
               // The application and its adManager are read again after navigation has started. If
               // either is null, no ad is shown, but the redirect is already under way.
               MyApplication appAfterRedirect = (MyApplication) PictureAppMaster.getInstance().getAppContext();
               if (appAfterRedirect != null && appAfterRedirect.adManager != null) {
                  AdManager.showCached(getString(R.string.splash_cache_inter), this, new InterstitialCallback(this));
                  return;
               }
            }
         } else {
            if (id == R.id.tv_term) {
               Intent termsIntent = new Intent(this, PrivacyPolicyActivity.class);
               // The same PrivacyPolicyActivity is opened with isTerms true here and false for
               // tv_privacy_policy below.
               termsIntent.putExtra("isTerms", true);
               startActivity(termsIntent);
               return;
            }
            if (id == R.id.tv_privacy_policy) {
               Intent privacyIntent = new Intent(this, PrivacyPolicyActivity.class);
               privacyIntent.putExtra("isTerms", false);
               startActivity(privacyIntent);
               return;
            }
            if (id == R.id.tv_continue) {
               BillingViewModel billingViewModel = this.billingViewModel;
               if (billingViewModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
                  throw null;
               }
               // Starts the billing flow for the product id holidaysales. This method does nothing
               // with the result; it only launches the flow.
               billingViewModel.launchPurchase(this, "holidaysales");
               return;
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Kept in a field so that onResume and onStop register and unregister the receiver on the
      // same instance.
      this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
      ViewModelStore viewModelStore = getViewModelStore();
      ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
      CreationExtras creationExtras = getDefaultViewModelCreationExtras();
      ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
      KClass modelClass = Reflection.getOrCreateKotlinClass(BillingViewModel.class);
      String qualifiedName = modelClass.getQualifiedName();
      // getQualifiedName returns null for local and anonymous classes, which sends control to the
      // IllegalArgument throw at the end.
      if (qualifiedName != null) {
         // The key copies the default key that ViewModelProvider.get(Class) builds. The call
         // therefore returns the same BillingViewModel that any other lookup by class in this
         // activity's store gets.
         this.billingViewModel = (BillingViewModel) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), BillingViewModel.class);
         this.handler = new Handler(Looper.getMainLooper());
         this.preferenceAdapter = PreferenceAdapter.getInstance(this);
         Handler handler = this.handler;
         if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
         }
         // First delayed post for the close view, 2000 ms after creation. onPause removes it if
         // the screen loses focus first, and onResume posts a fresh one while the view is still
         // hidden.
         handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
         // Created here but registered only in onResume, which runs after onCreate, so the null
         // check there finds it set.
         this.purchaseReceiver = new PurchaseReceiver(this::navigateToNextScreen);
         ((OfferBinding) getBinding()).ivClose.setOnClickListener(this);
         ((OfferBinding) getBinding()).tvTerm.setOnClickListener(this);
         ((OfferBinding) getBinding()).tvContinue.setOnClickListener(this);
         ((OfferBinding) getBinding()).tvPrivacyPolicy.setOnClickListener(this);
         BillingViewModel billingViewModel = this.billingViewModel;
         if (billingViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewModel");
            throw null;
         }
         LiveData purchaseState = billingViewModel.purchaseState;
         // The observer is bound to this activity's lifecycle, so LiveData delivers updates only
         // while the activity is started and drops the observer on destroy.
         purchaseState.observe(this, new PurchaseStateObserver(this));
         return;
      }
      Intrinsics.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
   }

   @Override
   public final void onPause() {
      // Cleared before super.onPause, so a close tap from here on takes the deferred route through
      // onResume.
      this.isResumed = false;
      super.onPause();
      Handler handler = this.handler;
      if (handler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("handler");
         throw null;
      }
      // Passing null removes every pending callback and message on this handler, including all
      // queued ShowButtonTask posts.
      handler.removeCallbacksAndMessages(null);
   }

   @Override
   public final void onResume() {
      super.onResume();
      this.isResumed = true;
      // Completes a close tap that was made while the activity was not resumed. Receiver
      // registration and the delayed post are skipped because the activity is leaving.
      if (this.isCloseRequested) {
         navigateToNextScreen();
         return;
      }
      IntentFilter intentFilter = new IntentFilter("app_purchased");
      PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
      if (purchaseReceiver != null) {
         LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
         if (localBroadcastManager != null) {
            // Paired with unregisterReceiver in onStop.
            localBroadcastManager.registerReceiver(purchaseReceiver, intentFilter);
         }
      }
      // 0 is View.VISIBLE. The task is posted again only while the close view is still hidden,
      // replacing any post that onPause removed.
      if (((OfferBinding) getBinding()).ivClose.getVisibility() != 0) {
         Handler handler = this.handler;
         if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
         }
         handler.postDelayed(new ShowButtonTask(((OfferBinding) getBinding()).ivClose), 2000L);
      }
   }

   @Override
   public final void onStop() {
      super.onStop();
      PurchaseReceiver purchaseReceiver = this.purchaseReceiver;
      if (purchaseReceiver != null) {
         LocalBroadcastManager localBroadcastManager = this.localBroadcastManager;
         if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(purchaseReceiver);
         }
      }
   }
}
