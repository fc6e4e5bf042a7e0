/*
 * Decides where the app goes at launch. A purchased app goes straight to main navigation.
 * Otherwise the activity loads Remote Config defaults from an XML resource, fetches and activates
 * config, and hands the result to SplashConfigListener. showAdIfAvailable shows an app-open ad
 * behind a loading dialog, and its callbacks route to main navigation with the SHOW_HALOWEEN
 * extra. onResume starts a SplashTimer and onPause cancels it, so the timer runs only while the
 * activity is in the foreground.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.DelayedShowRunnable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.files.DialogUtils;
import app.files.PreferenceAdapter;

import app.splash.SplashConfigListener;
import app.splash.SplashTimer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash;

public final class SplashActivity extends BaseActivity {
    public static final int INITIAL_VALUE;
    public BillingViewModel viewModel;
    public Observer<Boolean> observer;
    public ProgressBar progressBar;
    public DialogUtils dialogUtils;
    /**
     * Stays null until assigned outside this class's shown methods. It is cleared after the ad is
     * dismissed or fails to show, and in onDestroy.
     */
    public AppOpenAd appOpenAd;
    public CountDownTimer timer;
    /**
     * Makes the click count and analytics event fire once per activity instance, even if the ad
     * reports several clicks.
     */
    public boolean adClicked;
    public FirebaseRemoteConfig remoteConfig;
    public FirebaseAnalytics firebaseAnalytics;
    public PreferenceAdapter preferenceAdapter;
    /**
     * 15000 ms gives a 15 s SplashTimer. A value of 0 or less makes onResume start no timer.
     */
    public long timeoutMillis = 15000L;
    /**
     * When true, onResume cancels the existing timer instead of starting a new one, so timer must
     * already be assigned.
     */
    public boolean timerCancelled;

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns dialogUtils.
     */
    public final DialogUtils getDialogUtils() {
        DialogUtils utils = this.dialogUtils;
        if (utils == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
            throw null;
        }

        return utils;
    }

    public final PreferenceAdapter getPreferenceAdapter() {
        PreferenceAdapter adapter = this.preferenceAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
            throw null;
        }
        return adapter;
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public final void goToPurchase() {
        this.startActivity(this.getPreferenceAdapter().prefs.getBoolean("splash_christmas_purchase", false)
                ? new Intent(this, PurchaseAfterSplash.class)
                : new Intent(this, PurchaseAfterSplash.class));
        // Finishing keeps the splash off the back stack.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views created from the
        // layout.
        this.setTheme(R.style.Theme_ZalroRio);
        super.onCreate(savedInstanceState);
        this.dialogUtils = new DialogUtils();
        this.viewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        PreferenceAdapter adapter = PreferenceAdapter.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(adapter, "getInstance(this)");
        this.preferenceAdapter = adapter;
        PreferenceAdapter settings = this.getPreferenceAdapter();
        // Set to true on every creation of this activity.
        settings.editor.putBoolean("IS_FIRST_TIME_SHOW_RATE_US", true);
        settings.editor.commit();
        View view = this.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.progress_bar)");
        this.progressBar = (ProgressBar) view;
        // Firebase is initialised before the analytics instance is obtained from it.
        FirebaseApp.initializeApp(this);
        this.firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
        if (this.getPreferenceAdapter().isAppPurchased()) {
            // Purchased users skip Remote Config and the ad. Passing false adds no SHOW_HALOWEEN
            // extra.
            this.goToMain(false);
        } else {
            this.remoteConfig = FirebaseRemoteConfig.getInstance();
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
            // 1800 s is 30 minutes. Within that window, fetchAndActivate serves cached values
            // instead of fetching again.
            settingsBuilder.setMinimumFetchIntervalInSeconds(1800L);
            FirebaseRemoteConfigSettings remoteConfigSettings = settingsBuilder.build();
            FirebaseRemoteConfig settingsConfig = this.remoteConfig;
            Intrinsics.checkNotNull(settingsConfig);
            settingsConfig.setConfigSettingsAsync(remoteConfigSettings);
            FirebaseRemoteConfig defaultsConfig = this.remoteConfig;
            Intrinsics.checkNotNull(defaultsConfig);
            Context context = this.getApplicationContext();
            HashMap defaults = new HashMap<>();

            // Read key/value pairs of the defaults XML (2 = start tag, 3 = end tag, 4 = text)
            try {
                Resources resources = context.getResources();
                // With no resources the map stays empty, and setDefaultsAsync below still runs
                // with no defaults.
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                    int eventType = parser.getEventType();
                    String tagName = null;
                    String key = null;
                    String value = null;
                    // tagName tracks the open tag, text fills key or value, and the closing entry
                    // tag stores the pair. Example: <entry><key>a</key><value>b</value></entry>
                    // sets key "a", then value "b", then puts a→b at </entry>.
                    for (; eventType != 1; eventType = parser.next()) {
                        if (eventType == 2) {
                            tagName = parser.getName();
                        } else if (eventType == 3) {
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaults.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Resetting after each entry stops an entry missing a key or value
                                // from reusing the previous entry's text.
                                key = null;
                                value = null;
                            }
                            // Clearing on every end tag means text between tags no longer counts
                            // as key or value text.
                            tagName = null;
                        } else if (eventType == 4 && tagName != null) {
                            // tagIndex becomes 0 only when tagName equals "key" and 1 only when it
                            // equals "value"; any other tag keeps -1 and logs a warning.
                            int tagIndex = -1;
                            int hashCode = tagName.hashCode();
                            if (hashCode != 106079) {
                                if (hashCode == 111972721 && tagName.equals("value")) {
                                    tagIndex = 1;
                                }
                            } else if (tagName.equals("key")) {
                                tagIndex = 0;
                            }
                            if (tagIndex != 0) {
                                if (tagIndex != 1) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                } else {
                                    value = parser.getText();
                                }
                            } else {
                                key = parser.getText();
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // A parse error stops the loop, but pairs collected before it are still passed to
                // setDefaultsAsync.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            defaultsConfig.setDefaultsAsync(defaults);

            FirebaseRemoteConfig fetchConfig = this.remoteConfig;
            Intrinsics.checkNotNull(fetchConfig);
            // The listener is registered with this activity, so the Tasks API removes it when the
            // activity stops.
            fetchConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new SplashConfigListener(this, 0));
        }

    }

    @Override
    public void onBackPressed() {
    }

    /**
     * true is passed by the ad callbacks and adds the SHOW_HALOWEEN extra; the purchased path
     * passes false.
     */
    public final void goToMain(boolean showIntScreen) {
        Intent mainNavigationIntent = new Intent(this, MainNavigationActivity.class);
        if (showIntScreen) {
            mainNavigationIntent.putExtra("SHOW_HALOWEEN", true);
        }
        this.startActivity(mainNavigationIntent);
        this.finish();
    }

    /**
     * onPause relies on this, so timer must have been assigned by onResume before any pause.
     */
    public final CountDownTimer getTimer() {
        CountDownTimer countDownTimer = this.timer;
        if (countDownTimer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
            throw null;
        }
        return countDownTimer;
    }

    public final void showAdIfAvailable() {
        Log.d("SplashActivity", "showAdIfAvailable");
        ProgressBar bar = this.progressBar;
        if (bar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressbar");
            throw null;
        }
        // The progress bar is hidden whether or not an ad is loaded.
        bar.setVisibility(View.GONE);
        if (this.appOpenAd != null) {
            // Both end callbacks clear appOpenAd and go to main navigation, so one ad leads to one
            // navigation.
            FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    SplashActivity activity = SplashActivity.this;
                    if (!activity.adClicked) {
                        activity.getPreferenceAdapter().incrementAdClickedCount();
                        FirebaseAnalytics analytics = SplashActivity.this.firebaseAnalytics;
                        if (analytics == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }

                        analytics.logEvent("SPLASH_APP_OPEN", null);
                    }

                    SplashActivity.this.adClicked = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    SplashActivity activity = SplashActivity.this;
                    // The ad is cleared before navigating, so onDestroy finds nothing to detach.
                    activity.appOpenAd = null;
                    activity.goToMain(true);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Intrinsics.checkNotNullParameter(adError, "adError");
                    // On failure the loading dialog is also dismissed, so it is not left showing
                    // when the activity finishes.
                    Dialog dialog = SplashActivity.this.getDialogUtils().adLoadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog shownDialog = SplashActivity.this.getDialogUtils().adLoadingDialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }
                    }
                    SplashActivity.this.appOpenAd = null;
                    SplashActivity.this.goToMain(true);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Once the ad is on screen, the loading dialog is no longer needed.
                    Dialog dialog = SplashActivity.this.getDialogUtils().adLoadingDialog;
                    if (dialog != null && dialog.isShowing()) {
                        Dialog shownDialog = SplashActivity.this.getDialogUtils().adLoadingDialog;
                        if (shownDialog != null) {
                            shownDialog.dismiss();
                        }
                    }
                }
            };
            AppOpenAd ad = this.appOpenAd;
            if (ad != null) {
                // The callback is attached before the dialog and delayed runnable, so events from
                // showing the ad reach it.
                ad.setFullScreenContentCallback(contentCallback);
            }

            this.getDialogUtils().showAdLoadingDialog(this);
            // The dialog is shown first, and DelayedShowRunnable runs 1000 ms later on this thread's looper.
            new Handler().postDelayed(new DelayedShowRunnable(this), 1000L);
        }

    }

    @Override
    public void onDestroy() {
        AppOpenAd ad = this.appOpenAd;
        if (ad != null) {
            // Detaching the callback keeps late ad events from calling goToMain on a destroyed
            // activity.
            ad.setFullScreenContentCallback(null);
        }
        this.appOpenAd = null;
        // Clearing the store calls onCleared on this activity's view models.
        this.getViewModelStore().clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh timer with the full timeout. Example: pausing after 5 s
        // cancels the timer, and on return a new 15 s countdown starts.
        long timeout = this.timeoutMillis;
        if (timeout > 0L) {
            if (this.timerCancelled) {
                this.getTimer().cancel();
            } else {
                CountDownTimer startedTimer = new SplashTimer(this, timeout).start();
                Intrinsics.checkNotNullExpressionValue(startedTimer, "private fun resetTimer()\u2026}.start()\n        }\n    }");
                this.timer = startedTimer;
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling here stops the timer from firing while the activity is in the background.
        this.getTimer().cancel();
    }

    static {
        INITIAL_VALUE = 0;
    }
}
