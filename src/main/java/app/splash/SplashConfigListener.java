/*
 * Drives the splash screen's routing in two stages. As the completion listener of the Remote
 * Config task, it copies the fetched ad and promo settings into SharedPreferences and restarts the
 * ad click window once it has expired. It then registers a fresh instance of itself as an observer
 * of the view model's loadState. When that LiveData emits, the observer removes itself and picks
 * what follows from stored preferences: the intro, the purchase screen, the main screen, or an app
 * open ad load whose outcome AppOpenLoadCallback and SplashTimer handle.
 */
package app.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.files.PreferenceAdapter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.IntroScreenActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.SplashActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

public final class SplashConfigListener implements OnCompleteListener, Observer {
    public final SplashActivity activity;

    @Override
    public void onComplete(Task configTask) {
        SplashActivity splashActivity = this.activity;
        int initialValue = SplashActivity.INITIAL_VALUE;
        // On a failed fetch this whole block is skipped, so every stored setting keeps its
        // previous value, and the observer below is still registered, so routing goes ahead either
        // way.
        if (configTask.isSuccessful()) {
            Log.d("SplashActivity", "Config params updated: " + (Boolean) configTask.getResult());
            PreferenceAdapter preferenceAdapter = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig = splashActivity.remoteConfig;
            boolean splashInter = remoteConfig.getBoolean("splash_inter");
            SharedPreferences.Editor editor = preferenceAdapter.editor;
            editor.putBoolean("splash_inter", splashInter);
            // commit() writes synchronously, so each flag is stored before the next one is read
            // from the config.
            editor.commit();
            PreferenceAdapter preferenceAdapter2 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig2 = splashActivity.remoteConfig;
            boolean saveInterAdmob = remoteConfig2.getBoolean("save_inter_admob");
            SharedPreferences.Editor editor2 = preferenceAdapter2.editor;
            editor2.putBoolean("save_inter_admob", saveInterAdmob);
            editor2.commit();
            PreferenceAdapter preferenceAdapter3 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig3 = splashActivity.remoteConfig;
            boolean readerBackInter = remoteConfig3.getBoolean("reader_back_inter");
            SharedPreferences.Editor editor3 = preferenceAdapter3.editor;
            // The remote key and the stored key differ here: reader_back_inter is saved as
            // reader_B_inter_admob, and reader_enter_inter below is saved as reader_E_inter_admob,
            // so code reading these preferences must use the stored names.
            editor3.putBoolean("reader_B_inter_admob", readerBackInter);
            editor3.commit();
            PreferenceAdapter preferenceAdapter4 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig4 = splashActivity.remoteConfig;
            boolean readerEnterInter = remoteConfig4.getBoolean("reader_enter_inter");
            SharedPreferences.Editor editor4 = preferenceAdapter4.editor;
            editor4.putBoolean("reader_E_inter_admob", readerEnterInter);
            editor4.commit();
            PreferenceAdapter preferenceAdapter5 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig5 = splashActivity.remoteConfig;
            boolean saveInterFb = remoteConfig5.getBoolean("save_inter_fb");
            SharedPreferences.Editor editor5 = preferenceAdapter5.editor;
            editor5.putBoolean("save_inter_fb", saveInterFb);
            editor5.commit();
            PreferenceAdapter preferenceAdapter6 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig6 = splashActivity.remoteConfig;
            boolean haloweenDialog = remoteConfig6.getBoolean("haloween_dialog");
            SharedPreferences.Editor editor6 = preferenceAdapter6.editor;
            editor6.putBoolean("haloween_dialog", haloweenDialog);
            editor6.commit();
            PreferenceAdapter preferenceAdapter7 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig7 = splashActivity.remoteConfig;
            boolean homeNativeAdmob = remoteConfig7.getBoolean("home_native_admob");
            SharedPreferences.Editor editor7 = preferenceAdapter7.editor;
            editor7.putBoolean("home_native_admob", homeNativeAdmob);
            editor7.commit();
            PreferenceAdapter preferenceAdapter8 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig8 = splashActivity.remoteConfig;
            boolean homeNativeFb = remoteConfig8.getBoolean("home_native_fb");
            SharedPreferences.Editor editor8 = preferenceAdapter8.editor;
            editor8.putBoolean("home_native_fb", homeNativeFb);
            editor8.commit();
            PreferenceAdapter preferenceAdapter9 = splashActivity.getPreferenceAdapter();
            FirebaseRemoteConfig remoteConfig9 = splashActivity.remoteConfig;
            boolean splashChristmasPurchase = remoteConfig9.getBoolean("splash_christmas_purchase");
            SharedPreferences.Editor editor9 = preferenceAdapter9.editor;
            editor9.putBoolean("splash_christmas_purchase", splashChristmasPurchase);
            editor9.commit();
            // Both integers arrive as strings. If promo_dialog does not parse, the exception also
            // skips ad_count, so both stored ints stay unchanged; a promo_dialog of "2" and an
            // ad_count of "5" store 2 under promo_dialog_type and 5 under AD_COUNT.
            try {
                PreferenceAdapter preferenceAdapter10 = splashActivity.getPreferenceAdapter();
                FirebaseRemoteConfig remoteConfig10 = splashActivity.remoteConfig;
                int promoDialogType = Integer.parseInt(remoteConfig10.getString("promo_dialog"));
                SharedPreferences.Editor editor10 = preferenceAdapter10.editor;
                editor10.putInt("promo_dialog_type", promoDialogType);
                editor10.commit();
                PreferenceAdapter preferenceAdapter11 = splashActivity.getPreferenceAdapter();
                FirebaseRemoteConfig remoteConfig11 = splashActivity.remoteConfig;
                // If only ad_count fails to parse, promo_dialog_type has already been committed.
                int adCount = Integer.parseInt(remoteConfig11.getString("ad_count"));
                SharedPreferences.Editor editor11 = preferenceAdapter11.editor;
                editor11.putInt("AD_COUNT", adCount);
                editor11.commit();
            } catch (Exception e) {
            }
            boolean expired = false;
            PreferenceAdapter preferenceAdapter12 = splashActivity.getPreferenceAdapter();
            // COUNT_TIME marks the start of the current ad click window; the default of 0 means no
            // window has started yet.
            long countTime = preferenceAdapter12.prefs.getLong("COUNT_TIME", 0L);
            if (countTime > 0) {
                long elapsed = System.currentTimeMillis() - countTime;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // toHours truncates, so the window expires only after a full 24 hours: 23 h 59 min
                // gives 23 and keeps the count, while 24 h 10 min gives 24 and resets it.
                if (timeUnit.toHours(elapsed) > 23) {
                    expired = true;
                }
            } else {
                // On the first run the current time is put in as the window start, and the click
                // count is left as it is.
                SharedPreferences.Editor editor12 = preferenceAdapter12.editor;
                editor12.putLong("COUNT_TIME", System.currentTimeMillis());
            }
            if (expired) {
                // An expired window restarts at the current time with AD_CLICKED_COUNT set back to
                // 0.
                PreferenceAdapter preferenceAdapter13 = splashActivity.getPreferenceAdapter();
                SharedPreferences.Editor editor13 = preferenceAdapter13.editor;
                editor13.putLong("COUNT_TIME", System.currentTimeMillis());
                editor13.putInt("AD_CLICKED_COUNT", 0);
                editor13.commit();
            }
        }
        Log.d("SplashActivity", "remote config success listener");
        // A new instance becomes the observer and is kept in splashActivity.observer so that
        // onChanged can find and remove it. The activity is passed as lifecycle owner, so delivery
        // follows its lifecycle.
        splashActivity.observer = new SplashConfigListener(splashActivity, 1);
        BillingViewModel imageLoadViewModel = splashActivity.viewModel;
        LiveData<Boolean> liveData = imageLoadViewModel.loadState;
        Observer<Boolean> observer = splashActivity.observer;
        liveData.observe(splashActivity, observer);
    }

    @Override
    public void onChanged(Object obj) {
        SplashActivity splashActivity = this.activity;
        Boolean loaded = (Boolean) obj;
        int initialValue = SplashActivity.INITIAL_VALUE;
        // Removing the observer first makes routing one-shot; otherwise a later emission of
        // loadState would route again and start another activity.
        Observer<Boolean> observer = splashActivity.observer;
        if (observer != null) {
            BillingViewModel imageLoadViewModel = splashActivity.viewModel;
            imageLoadViewModel.loadState.removeObserver(observer);
        }
        if (splashActivity.getPreferenceAdapter().prefs.getBoolean("IS_INTRO_SHOWN", false)) {
            boolean splashInter = splashActivity.getPreferenceAdapter().prefs.getBoolean("splash_inter", false);
            int choice = 1;
            // Inside this block splashInter is reused. It is cleared when the ad may be shown, so
            // the !splashInter branch below is the ad path, and a value that stays true means no
            // ad.
            if (splashInter) {
                PreferenceAdapter adapter = splashActivity.getPreferenceAdapter();
                Log.d("PreferenceAdapter", "ad click is " + Integer.valueOf(adapter.getAdClickedCount()));
                Log.d("PreferenceAdapter", "remote ad count is " + Integer.valueOf(adapter.getAdCount()));
                // The ad is allowed only while getAdCount() is not negative and
                // getAdClickedCount() is below it: with a count of 3, clicks 0 to 2 pass and 3
                // fails; a count of 0 lets no non-negative click total pass.
                if (adapter.getAdCount() >= 0 && adapter.getAdClickedCount() < adapter.getAdCount()) {
                    PackageManager packageManager = splashActivity.getPackageManager();
                    String installer = null;
                    if (packageManager != null) {
                        // A null installer name fails the check below, so splashInter stays true
                        // and no ad is loaded.
                        installer = packageManager.getInstallerPackageName(splashActivity.getPackageName());
                    }
                    // Only installs from the Play Store get the app open ad.
                    if (installer != null && installer.equals("com.android.vending")) {
                        splashInter = false;
                    }
                }
                if (!splashInter) {
                    PreferenceAdapter preferenceAdapter = splashActivity.getPreferenceAdapter();
                    // purchaseCountScreen is incremented on every routing and its parity picks the
                    // outcome. On the ad path an odd new count opens the purchase screen and an
                    // even one loads the ad: going from 4 to 5 shows purchase, and from 5 to 6
                    // loads the ad.
                    int purchaseCountScreen = splashActivity.getPreferenceAdapter().getPurchaseCountScreen();
                    preferenceAdapter.setPurchaseCountScreen(purchaseCountScreen + 1);
                    PreferenceAdapter preferenceAdapter2 = splashActivity.getPreferenceAdapter();
                    if (preferenceAdapter2.getPurchaseCountScreen() % 2 == 0) {
                        choice = 0;
                    }
                    if (choice != 0) {
                        splashActivity.goToPurchase();
                        return;
                    }
                    ProgressBar progressBar = splashActivity.progressBar;
                    // The spinner stays up while the callback or SplashTimer
                    // decides what follows.
                    progressBar.setVisibility(View.VISIBLE);
                    AppOpenLoadCallback appOpenLoadCallback = new AppOpenLoadCallback(splashActivity);
                    AdRequest build = new AdRequest.Builder().build();
                    // The result arrives in AppOpenLoadCallback, which stores the ad for
                    // SplashTimer or falls back to the main screen on failure; the ad unit id
                    // comes from the app_open string resource.
                    AppOpenAd.load(splashActivity, splashActivity.getString(R.string.app_open), build, 1, appOpenLoadCallback);
                    return;
                }
                PreferenceAdapter preferenceAdapter3 = splashActivity.getPreferenceAdapter();
                // With splash_inter true but the ad checks failed, an odd new count still opens
                // purchase, while an even one goes to the main screen instead of loading an ad: 2
                // to 3 gives purchase, 3 to 4 gives main.
                int purchaseCountScreen2 = splashActivity.getPreferenceAdapter().getPurchaseCountScreen();
                preferenceAdapter3.setPurchaseCountScreen(purchaseCountScreen2 + 1);
                PreferenceAdapter preferenceAdapter4 = splashActivity.getPreferenceAdapter();
                if (preferenceAdapter4.getPurchaseCountScreen() % 2 != 0) {
                    choice = 0;
                }
                if (choice != 0) {
                    splashActivity.goToMain(true);
                    return;
                } else {
                    splashActivity.goToPurchase();
                    return;
                }
            }
            // When splash_inter is false, no ad is considered and the same odd/even alternation
            // between the purchase and main screens applies.
            PreferenceAdapter preferenceAdapter5 = splashActivity.getPreferenceAdapter();
            int purchaseCountScreen3 = splashActivity.getPreferenceAdapter().getPurchaseCountScreen();
            preferenceAdapter5.setPurchaseCountScreen(purchaseCountScreen3 + 1);
            PreferenceAdapter preferenceAdapter6 = splashActivity.getPreferenceAdapter();
            if (preferenceAdapter6.getPurchaseCountScreen() % 2 != 0) {
                choice = 0;
            }
            if (choice != 0) {
                splashActivity.goToMain(true);
                return;
            } else {
                splashActivity.goToPurchase();
                return;
            }
        }
        // Without IS_INTRO_SHOWN the intro opens and the splash finishes, whatever the ad and
        // purchase settings are.
        splashActivity.startActivity(new Intent(splashActivity, IntroScreenActivity.class));
        splashActivity.finish();
    }

    public SplashConfigListener(SplashActivity splashActivity, int kind) {
        this.activity = splashActivity;
    }
}
