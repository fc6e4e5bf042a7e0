/*
 * Drives the settings screen: onViewCreated binds the rows and switches of the inflated layout,
 * hides three of the host activity's menu items, and fills the theme and language labels from
 * stored preferences. For users who are not premium it shows the upsell rows and the purchase
 * card, and it also shows a highlight over that card while a stored flag reads false. Every
 * tappable row goes through onClick, which logs an analytics event and then opens a dialog,
 * another activity or an outside app. openPurchaseScreen starts the purchase screen with request
 * code 25, and onActivityResult hides the upsell views when that screen reports a purchase. The
 * share and subscription rows set refreshOnResume, so the next onResume posts a delayed
 * ResumeRefreshRunnable.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.PrivacyPolicyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.ui.FeedbackActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment;
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity;
import zalrorio.camscanner.documentscanner.scannerapp.widget.showcase.FocusShape;

import unnamed.ShowcaseStepListener;
import unnamed.ShowcaseDismissListener;
import unnamed.ShowcaseConfig;
import unnamed.RateDialogListener;
import app.files.DialogUtils;
import com.google.firebase.FirebaseApp;
import unnamed.AnalyticsHolder;
import androidx.appcompat.app.ActionBar;
import unnamed.ThemeChangeListener;
import unnamed.DialogListener;
import unnamed.DialogCloseListener;
import unnamed.ViewTarget;
import unnamed.LanguageChangeListener;
import unnamed.LanguageSelectListener;
import unnamed.ResumeRefreshRunnable;
import unnamed.ShowcaseHelper;
import unnamed.ShowcaseView;
import unnamed.SettingToggleListener;
import app.files.PreferenceAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The fragment registers itself as the click listener for all ten tappable views in onViewCreated,
 * so onClick tells them apart only by view id.
 */
public final class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Checked either by the user or by onClick when the HD row is tapped; its change listener is
     * attached in onViewCreated.
     */
    public SwitchCompat switchHdScan;
    public ConstraintLayout hdQualityLayout;
    public ConstraintLayout eduBenefitsLayout;
    public MaterialCardView purchaseTopCard;
    /**
     * Fetched from the shared adapter instance on each view creation; it supplies the premium
     * state, theme, language and flags, and it is handed to the rate, theme and language dialogs.
     */
    public PreferenceAdapter preferenceAdapter;
    public SwitchCompat switchCamera;
    public ConstraintLayout rateUsLayout;
    public ConstraintLayout feedbackLayout;
    public ConstraintLayout languageLayout;
    public ConstraintLayout privacyPolicyLayout;
    public ConstraintLayout shareAppLayout;
    public ConstraintLayout paymentAndSubsLayout;
    public ConstraintLayout themeLayout;
    public AppCompatTextView themeDescText;
    public AppCompatTextView languageDescText;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Created only when the purchase-card highlight is actually shown, so it stays null for
     * premium users and once the banner flag is set.
     */
    public ShowcaseView showcase;
    /**
     * A new instance is created on each onViewCreated; onClick checks that it is non-null before
     * it builds the rate, theme or language dialogs.
     */
    public  DialogUtils dialogUtils;
    /**
     * Set by the share and subscription branches of onClick just before they leave the app, and
     * read and cleared by the next onResume.
     */
    public boolean refreshOnResume;

    /**
     * The layout resource goes to the base constructor, so the view passed to onViewCreated is
     * already inflated from fragment_setting.
     */
    public SettingFragment() {
        super(R.layout.fragment_setting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is fetched first because the premium check, the banner flag, the camera
        // switch and both labels below all read from it.
        preferenceAdapter = PreferenceAdapter.getInstance(getActivity());
        this.dialogUtils =  new DialogUtils();
        // Create the shared analytics instance on first use
        if (AnalyticsHolder.instance == null) {
            // The outer null check skips the lock once the instance exists. The inner check, made
            // while holding the lock, stops two threads that both saw null from each creating an
            // instance.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.instance == null) {
                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                }
            }
        }
        // Every onClick branch and openPurchaseScreen log through this field, so it must be
        // assigned before any click can arrive.
        this.firebaseAnalytics = AnalyticsHolder.instance;
        // Each lookup needs its id to exist in fragment_setting; findViewById returns null for a
        // missing id, and the setOnClickListener calls at the end of this method would then throw.
        this.hdQualityLayout = (ConstraintLayout) view.findViewById(R.id.cl_hd_scan);
        this.eduBenefitsLayout = (ConstraintLayout) view.findViewById(R.id.cl_edu_benefits);
        this.rateUsLayout = (ConstraintLayout) view.findViewById(R.id.cl_rate_us);
        this.feedbackLayout = (ConstraintLayout) view.findViewById(R.id.cl_feedback);
        this.languageLayout = (ConstraintLayout) view.findViewById(R.id.cl_language);
        this.themeLayout = (ConstraintLayout) view.findViewById(R.id.cl_theme);
        this.themeDescText = (AppCompatTextView) view.findViewById(R.id.tv_theme_desc);
        this.shareAppLayout = (ConstraintLayout) view.findViewById(R.id.cl_share_app);
        this.languageDescText = (AppCompatTextView) view.findViewById(R.id.tv_language_desc);
        this.privacyPolicyLayout = (ConstraintLayout) view.findViewById(R.id.cl_privacy_policy);
        this.paymentAndSubsLayout = (ConstraintLayout) view.findViewById(R.id.cl_payment_and_subs);
        this.switchCamera = (SwitchCompat) view.findViewById(R.id.switch_camera);
        this.switchHdScan = (SwitchCompat) view.findViewById(R.id.switch_hd_scan);
        this.purchaseTopCard = (MaterialCardView) view.findViewById(R.id.cl_pur);
        // When attached, the host is cast to MainNavigationActivity, so this screen needs that
        // activity as its host; the cast throws ClassCastException for any other host type.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MainNavigationActivity mainNavigationActivity = (MainNavigationActivity) activity;
            // optionsMenu is null until the host has built its menu, so each of the three lookups
            // checks the menu and then the item, and it skips items that are missing.
            if (mainNavigationActivity.optionsMenu != null) {
                MenuItem findItem = mainNavigationActivity.optionsMenu.findItem(R.id.menu_search);
                if (findItem != null) {
                    findItem.setVisible(false);
                }
            }
            if (mainNavigationActivity.optionsMenu != null) {
                MenuItem findItem2 = mainNavigationActivity.optionsMenu.findItem(R.id.menu_purchase);
                if (findItem2 != null) {
                    findItem2.setVisible(false);
                }
            }
            if (mainNavigationActivity.optionsMenu != null) {
                MenuItem findItem3 = mainNavigationActivity.optionsMenu.findItem(R.id.menu_search_all);
                if (findItem3 != null) {
                    findItem3.setVisible(false);
                }
            }
            // The action bar title is set only when the host has a support action bar.
            String title = mainNavigationActivity.getString(R.string.settings);
            ActionBar supportActionBar = mainNavigationActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(title);
            }
        }
        // The upsell views are made visible only here, for non-premium users; premium users see
        // the visibility the layout declares, and onActivityResult hides the views after a
        // purchase.
        if (!this.preferenceAdapter.isPremium()) {
            ConstraintLayout constraintLayout = this.eduBenefitsLayout;
            if (constraintLayout == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is only there for the compiler; the same pair guards each field check in this
                // class.
                Intrinsics.throwUninitializedPropertyAccessException("clEduBenefits");
                throw null;
            }
            constraintLayout.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout2 = this.hdQualityLayout;
            if (constraintLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("clHdQuality");
                throw null;
            }
            constraintLayout2.setVisibility(View.VISIBLE);
            MaterialCardView materialCardView = this.purchaseTopCard;
            if (materialCardView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cvPurchaseTop");
                throw null;
            }
            materialCardView.setVisibility(View.VISIBLE);
            // The highlight is built only while SETTING_PUR_BANNER_SHOWN reads false, and nothing
            // in this method writes that flag.
            if (!this.preferenceAdapter.getBoolean("SETTING_PUR_BANNER_SHOWN")) {
                FragmentActivity fragmentActivity = requireActivity();
                ShowcaseConfig showcaseConfig = new ShowcaseConfig();
                ShowcaseHelper showcaseHelper = new ShowcaseHelper();
                MaterialCardView materialCardView2 = this.purchaseTopCard;
                if (materialCardView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cvPurchaseTop");
                    throw null;
                }
                // The highlight targets the purchase card with a rounded-rectangle focus shape,
                // and its step and dismiss listeners are bound to this fragment.
                ViewTarget viewTarget = new ViewTarget((View) materialCardView2);
                showcaseConfig.target = viewTarget;
                showcaseConfig.hasShape = true;
                showcaseConfig.shape = FocusShape.ROUNDED_RECTANGLE;
                showcaseConfig.onStepListener = new ShowcaseStepListener(13, this);
                showcaseConfig.onDismissListener = new ShowcaseDismissListener(13, this);
                showcaseConfig.enabled = true;
                // requireActivity throws if the fragment is detached, unlike the getActivity check
                // used for the menu items above.
                this.showcase = new ShowcaseView(fragmentActivity, showcaseConfig, showcaseHelper);
                this.showcase.show();
            }
        }
        // The switch is checked before its listener is attached at the end of this method, so
        // restoring the stored state does not fire SettingToggleListener.
        if (this.preferenceAdapter.getBoolean("CAMERA_HOME_SCREEN")) {
            this.switchCamera.setChecked(true);
        }
        // "light" and "dark" each get their own label, and any other non-null value, including
        // "default", shows the system-default label; a null theme leaves the layout's text in
        // place.
        String theme = this.preferenceAdapter.getString("APP_THEME");
        Log.d("SettingFragsss", "theme is " + theme);
        if (theme != null) {
            switch (theme) {
                case "light":
                    this.themeDescText.setText(getString(R.string.light));
                    break;
                case "dark":
                    this.themeDescText.setText(getString(R.string.dark));
                    break;
                default:
                    this.themeDescText.setText(getString(R.string.system_default));
                    break;
            }
        }
        // No stored HD state is restored in this method, so the switch starts in the state the
        // layout declares.
        this.switchHdScan.setOnCheckedChangeListener(new SettingToggleListener(this, 1));
        // A null language shows English, which matches the language dialog checking English for
        // null. An unknown code such as "xx" reaches the empty default and leaves the layout's
        // text unchanged.
        String language = this.preferenceAdapter.getString("APP_LANGUAGE");
        if (language != null) {
            switch (language) {
                case "af":
                    this.languageDescText.setText(getString(R.string.afrikaan));
                    break;
                case "ar":
                    this.languageDescText.setText(getString(R.string.arabic));
                    break;
                case "de":
                    this.languageDescText.setText(getString(R.string.german));
                    break;
                case "el":
                    this.languageDescText.setText(getString(R.string.greek));
                    break;
                case "en":
                    this.languageDescText.setText(getString(R.string.english));
                    break;
                case "es":
                    this.languageDescText.setText(getString(R.string.spanish));
                    break;
                case "fa":
                    this.languageDescText.setText(getString(R.string.persian));
                    break;
                case "fr":
                    this.languageDescText.setText(getString(R.string.french));
                    break;
                case "hi":
                    this.languageDescText.setText(getString(R.string.hindi));
                    break;
                case "in":
                    this.languageDescText.setText(getString(R.string.indonesian));
                    break;
                case "it":
                    this.languageDescText.setText(getString(R.string.italian));
                    break;
                case "ja":
                    this.languageDescText.setText(getString(R.string.japenese));
                    break;
                case "ko":
                    this.languageDescText.setText(getString(R.string.korean));
                    break;
                case "ms":
                    this.languageDescText.setText(getString(R.string.malay));
                    break;
                case "nl":
                    this.languageDescText.setText(getString(R.string.dutch));
                    break;
                case "pl":
                    this.languageDescText.setText(getString(R.string.polish));
                    break;
                case "pt":
                    this.languageDescText.setText(getString(R.string.portuguese));
                    break;
                case "ru":
                    this.languageDescText.setText(getString(R.string.russian));
                    break;
                case "th":
                    this.languageDescText.setText(getString(R.string.thai));
                    break;
                case "tr":
                    this.languageDescText.setText(getString(R.string.turkish));
                    break;
                case "vi":
                    this.languageDescText.setText(getString(R.string.vietnamese));
                    break;
                case "zh":
                    this.languageDescText.setText(getString(R.string.chinese));
                    break;
                default:
                    break;
            }
        } else {
            this.languageDescText.setText(getString(R.string.english));
        }
        // All rows share this fragment as listener, and onClick dispatches on their ids.
        this.rateUsLayout.setOnClickListener(this);
        this.feedbackLayout.setOnClickListener(this);
        this.languageLayout.setOnClickListener(this);
        this.privacyPolicyLayout.setOnClickListener(this);
        this.shareAppLayout.setOnClickListener(this);
        this.paymentAndSubsLayout.setOnClickListener(this);
        this.themeLayout.setOnClickListener(this);
        this.eduBenefitsLayout.setOnClickListener(this);
        this.hdQualityLayout.setOnClickListener(this);
        this.purchaseTopCard.setOnClickListener(this);
        // This listener is registered last, after the stored camera preference was applied above,
        // so that restore does not count as a user toggle.
        this.switchCamera.setOnCheckedChangeListener(new SettingToggleListener(this, 0));
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the post, so each share or subscription tap leads to a single
        // refresh even if onResume runs again.
        if (this.refreshOnResume) {
            this.refreshOnResume = false;
            // The runnable is posted to the main looper with a 1000 ms delay, so the refresh runs
            // about one second after resume instead of inside onResume.
            new Handler(Looper.getMainLooper()).postDelayed(new ResumeRefreshRunnable(this,0), 1000);
        }
    }

    @Override
    public void onClick(View view) {
        View view2 = view;
        // A null view is ignored. Any id that no branch below matches also falls through with no
        // action.
        if (view2 != null) {
           int viewID=view2.getId();
          if(viewID==R.id.cl_hd_scan)
            {
                SwitchCompat switchCompat = this.switchHdScan;
                if (switchCompat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("switchHdScan");
                    throw null;
                }
                // Checking the switch fires the listener attached in onViewCreated only if the
                // switch was unchecked; a tap while it is already on changes nothing but still
                // logs the event.
                switchCompat.setChecked(true);
                FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
                if (firebaseAnalytics2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics2.logEvent("SETTING_HD_SCAN_TOGGLE_ON", null);
            }


           else if(viewID==R.id.cl_edu_benefits)
            {
                // The education-benefits row and the purchase card both end in openPurchaseScreen
                // but log different events first, so the two entry points can be told apart.
                FirebaseAnalytics firebaseAnalytics4 = this.firebaseAnalytics;
                if (firebaseAnalytics4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics4.logEvent("SETTING_EDUCAT_BENEFIT_TAP", null);
                openPurchaseScreen();
            }


           else if(viewID==R.id.cl_pur)
            {
                FirebaseAnalytics firebaseAnalytics5 = this.firebaseAnalytics;
                if (firebaseAnalytics5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics5.logEvent("SETTING_PUR_BANNER_TAP", null);
                openPurchaseScreen();
            }

            else if(viewID==R.id.cl_rate_us)
            {
                // The rate branch returns early when the fragment is detached, before any event is
                // logged.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                FirebaseAnalytics firebaseAnalytics6 = this.firebaseAnalytics;
                if (firebaseAnalytics6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics6.logEvent("SETTING_RATE_US_TAP", null);


                DialogUtils dialogUtils = this.dialogUtils;
                if (dialogUtils == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                    throw null;
                }
                FirebaseAnalytics firebaseAnalytics7 = this.firebaseAnalytics;
                if (firebaseAnalytics7 == null) {

                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                PreferenceAdapter prefsHolder = this.preferenceAdapter;
                if (prefsHolder != null) {
                    // showRateDialog is called statically with the analytics instance, the host,
                    // the preferences and a RateDialogListener bound to this fragment; the leading
                    // 0 is passed through unchanged.
                    DialogUtils.showRateDialog(0, firebaseAnalytics7, activity, prefsHolder, new RateDialogListener(2, this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                    throw null;
                }
            }

          else if(viewID==R.id.cl_feedback)
            {
                if (getActivity() != null) {
                    FirebaseAnalytics firebaseAnalytics8 = this.firebaseAnalytics;
                    if (firebaseAnalytics8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics8.logEvent("SETTING_FEEDBACK_TAP", null);

                    // The feedback screen gets is_from_setting set to true, and no result is
                    // requested back.
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);

                    intent.putExtra("is_from_setting",true);
                    startActivity(intent);
                }
            }

           else if(viewID==R.id.cl_theme)
            {
                // The theme dialog is built here and not through dialogUtils; the dialogUtils
                // check below still has to pass before anything is built.
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    DialogUtils dialogUtils2 = this.dialogUtils;
                    if (dialogUtils2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                        throw null;
                    }
                    PreferenceAdapter prefsHolder2 = this.preferenceAdapter;
                    if (prefsHolder2 != null) {
                        DialogListener themeListener = new DialogListener(7, this);
                        // The stored theme is read before the dialog is built, so the matching
                        // radio button can be preselected.
                        String theme = prefsHolder2.getString("APP_THEME");
                        Dialog dialog2 = new Dialog(activity2);
                        dialog2.requestWindowFeature(1);
                        dialog2.setCancelable(true);
                        dialog2.setContentView(R.layout.dialog_theme);
                        Window window = dialog2.getWindow();
                        if (window != null) {
                            // ColorDrawable(0) is fully transparent, so only the dialog layout's
                            // own background is drawn.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        AppCompatTextView cancelDialog = (AppCompatTextView) dialog2.findViewById(R.id.tv_cancel);
                        RadioButton rbSystem = (RadioButton) dialog2.findViewById(R.id.rb_system);
                        RadioButton rbLight = (RadioButton) dialog2.findViewById(R.id.rb_light);
                        RadioButton rbDark = (RadioButton) dialog2.findViewById(R.id.rb_dark);
                        RadioGroup themeRadioGroup = (RadioGroup) dialog2.findViewById(R.id.rg_theme);
                        // editor holds the default SharedPreferences and editorPref is its Editor;
                        // that Editor and preferenceAdapter are both handed to
                        // ThemeChangeListener.
                        SharedPreferences editor = PreferenceManager.getDefaultSharedPreferences(activity2);
                        SharedPreferences.Editor editorPref = editor.edit();
                        // The cancel text closes this dialog through DialogCloseListener without
                        // touching the selection.
                        cancelDialog.setOnClickListener(new DialogCloseListener(dialog2, 1));
                        if (theme != null) {
                            // The case labels are string hash codes, and each case confirms with
                            // equals because different strings can share a hash. "dark" checks
                            // rbDark, "light" checks rbLight, and "default" or any other value
                            // checks rbSystem; a null theme leaves all three unchecked.
                            switch (theme.hashCode()) {
                                case 1544803905:
                                    if (theme.equals("default")) {
                                        rbSystem.setChecked(true);
                                        break;
                                    } else {
                                        rbSystem.setChecked(true);
                                        break;
                                    }
                                case 3075958:
                                    if (theme.equals("dark")) {
                                        rbDark.setChecked(true);
                                        break;
                                    } else {
                                        rbSystem.setChecked(true);
                                        break;
                                    }
                                case 102970646:
                                    if (theme.equals("light")) {
                                        rbLight.setChecked(true);
                                        break;
                                    } else {
                                        rbSystem.setChecked(true);
                                        break;
                                    }
                                default:
                                    rbSystem.setChecked(true);
                                    break;
                            }
                        }

                        // The group listener is attached after the preselection above, so that
                        // setChecked call does not register as a theme change.
                        themeRadioGroup.setOnCheckedChangeListener(new ThemeChangeListener(editorPref,preferenceAdapter,dialog2,themeListener,activity2));

                        // The size is set after show(), once the window exists: full width, with
                        // the height wrapping the content.
                        dialog2.show();
                        Window window2 = dialog2.getWindow();
                        if (window2 != null) {
                            window2.setLayout(-1, -2);
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                }

            }
                    else

                    if(viewID==R.id.cl_language)
                     {
                         // The language dialog is built only while the fragment is attached, and
                         // the tap is logged before the dialog is built.
                         FragmentActivity activity3 = getActivity();
                         if (activity3 != null) {
                             FirebaseAnalytics firebaseAnalytics9 = this.firebaseAnalytics;
                             if (firebaseAnalytics9 == null) {
                                 Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                 throw null;
                             }
                             firebaseAnalytics9.logEvent("SETTING_LANGUAGE_TAP", null);


                             DialogUtils dialogUtils3 = this.dialogUtils;
                             if (dialogUtils3 == null) {

                                 Intrinsics.throwUninitializedPropertyAccessException("dialogUtils");
                                 throw null;
                             }
                             PreferenceAdapter prefsHolder3 = this.preferenceAdapter;
                             if (prefsHolder3 != null) {
                                 // LanguageSelectListener is bound to this fragment and the host,
                                 // and it is passed on to LanguageChangeListener, which handles
                                 // the selection.
                                 LanguageSelectListener languageSelectListener = new LanguageSelectListener(this, activity3);
                                 Dialog dialog3 = new Dialog(activity3);
                                 dialog3.requestWindowFeature(1);
                                 dialog3.setCancelable(true);
                                 dialog3.setContentView(R.layout.dialog_language);
                                 Window window3 = dialog3.getWindow();
                                 if (window3 != null) {
                                     window3.setBackgroundDrawable(new ColorDrawable(0));
                                 }
                                 AppCompatTextView cancelDialog = (AppCompatTextView) dialog3.findViewById(R.id.tv_cancel);
                                 // Each of these ids must exist in dialog_language, because the
                                 // preselection calls setChecked on the button it finds.
                                 RadioButton rbPolish = (RadioButton) dialog3.findViewById(R.id.rb_polish);
                                 RadioButton rbThai = (RadioButton) dialog3.findViewById(R.id.rb_thai);
                                 RadioButton rbMalay = (RadioButton) dialog3.findViewById(R.id.rb_malay);
                                 RadioButton rbAfrikan = (RadioButton) dialog3.findViewById(R.id.rb_afrikan);
                                 RadioButton rbGreek = (RadioButton) dialog3.findViewById(R.id.rb_greek);
                                 RadioButton rbArabic = (RadioButton) dialog3.findViewById(R.id.rb_arabic);
                                 RadioButton rbChinese = (RadioButton) dialog3.findViewById(R.id.rb_chinese);
                                 RadioButton rbEnglish = (RadioButton) dialog3.findViewById(R.id.rb_english);
                                 RadioButton rbDutch = (RadioButton) dialog3.findViewById(R.id.rb_dutch);
                                 RadioButton rbFrench = (RadioButton) dialog3.findViewById(R.id.rb_french);
                                 RadioButton rbPersian = (RadioButton) dialog3.findViewById(R.id.rb_persian);
                                 RadioButton rbGerman = (RadioButton) dialog3.findViewById(R.id.rb_german);
                                 RadioButton rbHindi = (RadioButton) dialog3.findViewById(R.id.rb_hindi);
                                 RadioButton rbIndonesian = (RadioButton) dialog3.findViewById(R.id.rb_indonesian);
                                 RadioButton rbItalian = (RadioButton) dialog3.findViewById(R.id.rb_italian);
                                 RadioButton rbjaponese = (RadioButton) dialog3.findViewById(R.id.rb_japnese);
                                 RadioButton rbkorean = (RadioButton) dialog3.findViewById(R.id.rb_korean);
                                 RadioButton rbPortguese = (RadioButton) dialog3.findViewById(R.id.rb_portguese);
                                 RadioButton rbRussian = (RadioButton) dialog3.findViewById(R.id.rb_russian);
                                 RadioButton rbSpanish = (RadioButton) dialog3.findViewById(R.id.rb_spanish);
                                 RadioButton rbTurkish = (RadioButton) dialog3.findViewById(R.id.rb_turkish);
                                 RadioButton rbVietnamese = (RadioButton) dialog3.findViewById(R.id.rb_vietnamese);
                                 RadioGroup languageRadioGroup = (RadioGroup) dialog3.findViewById(R.id.rg_language);
                                 // As in the theme dialog, the Editor of the default
                                 // SharedPreferences goes to the change listener together with
                                 // preferenceAdapter.
                                 SharedPreferences editor= PreferenceManager.getDefaultSharedPreferences(activity3);
                                 SharedPreferences.Editor edit = editor.edit();
                                 // A known code checks its button and null falls back to English.
                                 // An unknown code matches no case and leaves the group with
                                 // nothing checked.
                                 String language = prefsHolder3.getString("APP_LANGUAGE");
                                 if (language != null) {
                                     switch (language) {
                                         case "af":
                                             rbAfrikan.setChecked(true);
                                             break;
                                         case "ar":
                                             rbArabic.setChecked(true);
                                             break;
                                         case "de":
                                             rbGerman.setChecked(true);
                                             break;
                                         case "el":
                                             rbGreek.setChecked(true);
                                             break;
                                         case "en":
                                             rbEnglish.setChecked(true);
                                             break;
                                         case "es":
                                             rbSpanish.setChecked(true);
                                             break;
                                         case "fa":
                                             rbPersian.setChecked(true);
                                             break;
                                         case "fr":
                                             rbFrench.setChecked(true);
                                             break;
                                         case "hi":
                                             rbHindi.setChecked(true);
                                             break;
                                         case "in":
                                             rbIndonesian.setChecked(true);
                                             break;
                                         case "it":
                                             rbItalian.setChecked(true);
                                             break;
                                         case "ja":
                                             rbjaponese.setChecked(true);
                                             break;
                                         case "ko":
                                             rbkorean.setChecked(true);
                                             break;
                                         case "ms":
                                             rbMalay.setChecked(true);
                                             break;
                                         case "nl":
                                             rbDutch.setChecked(true);
                                             break;
                                         case "pl":
                                             rbPolish.setChecked(true);
                                             break;
                                         case "pt":
                                             rbPortguese.setChecked(true);
                                             break;
                                         case "ru":
                                             rbRussian.setChecked(true);
                                             break;
                                         case "th":
                                             rbThai.setChecked(true);
                                             break;
                                         case "tr":
                                             rbTurkish.setChecked(true);
                                             break;
                                         case "vi":
                                             rbVietnamese.setChecked(true);
                                             break;
                                         case "zh":
                                             rbChinese.setChecked(true);
                                             break;
                                     }
                                 } else {
                                     rbEnglish.setChecked(true);
                                 }

                                 cancelDialog.setOnClickListener(new DialogCloseListener(dialog3, 0));
                                 // The listener is attached after the preselection, so restoring
                                 // the current language does not trigger a change.
                                 languageRadioGroup.setOnCheckedChangeListener(new LanguageChangeListener(edit,preferenceAdapter,dialog3,languageSelectListener));
                                 dialog3.show();
                                 // The window flag changes are applied after show(), once the
                                 // dialog window is attached.
                                 Window addFlags = dialog3.getWindow();
                                 if (addFlags != null) {
                                     addFlags.addFlags(Integer.MIN_VALUE);
                                 }
                                 Window clearFlags = dialog3.getWindow();
                                 if (clearFlags != null) {
                                     clearFlags.clearFlags(67108864);
                                 }
                                 Window clearFlags2 = dialog3.getWindow();
                                 if (clearFlags2 != null) {
                                     clearFlags2.clearFlags(134217728);
                                 }
                                 Window window5 = dialog3.getWindow();
                                 if (window5 != null) {
                                     // Here both dimensions fill the screen, unlike the theme
                                     // dialog, which wraps its height.
                                     window5.setLayout(-1, -1);
                                 }
                                 // Returning here ends onClick once the language dialog is on
                                 // screen.
                                 return;
                             } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                                 throw null;
                             }
                         }
                     }

                else if(viewID==R.id.cl_privacy_policy)
                {
                    FragmentActivity activity4 = getActivity();
                    if (activity4 != null) {
                        FirebaseAnalytics firebaseAnalytics10 = this.firebaseAnalytics;
                        if (firebaseAnalytics10 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics10.logEvent("SETTING_PRIVACY_POLICY_TAP", null);
                        // PrivacyPolicyActivity is opened with isTerms set to false.
                        Intent intent2 = new Intent(activity4, PrivacyPolicyActivity.class);
                        intent2.putExtra("isTerms", false);
                        startActivity(intent2);
                    }
                }

            else
                if (viewID == R.id.cl_share_app)
                {
                    try {
                        // The flag is set before anything can fail, so the refresh on return stays
                        // armed even if no share target can be started.
                        this.refreshOnResume = true;
                        PreferenceAdapter prefsHolder4 = this.preferenceAdapter;
                        if (prefsHolder4 != null) {
                            // The pending-refresh state in the shared preferences is set to false
                            // before the app is left.
                            prefsHolder4.setRefreshPending(false);
                            Intent intent3 = new Intent("android.intent.action.SEND");
                            intent3.setType("text/plain");
                            intent3.putExtra("android.intent.extra.SUBJECT", "PDF Scanner");
                            // trimIndent removes the blank first and last lines and the common
                            // indentation, so the shared text starts with its sentence.
                            intent3.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent("\n                    \nScan your documents with this free Pdf Scanner App\n\nhttps://play.google.com/store/apps/details?id=zalrorio.camscanner.documentscanner.scannerapp\n                    "));
                            // The chooser offers every app that accepts plain text. If
                            // startActivity throws, the empty catch below takes over, so the share
                            // event is not logged while refreshOnResume stays true.
                            startActivity(Intent.createChooser(intent3, "choose one"));
                            FirebaseAnalytics firebaseAnalytics11 = this.firebaseAnalytics;
                            if (firebaseAnalytics11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics11.logEvent("SETTING_SHARE_APP_TAP", null);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    catch (Exception unused) {
                    }
                }
            else

                if (viewID == R.id.cl_payment_and_subs)
                {
                    try {
                        // Same order as the share branch: arm the refresh, clear the pending
                        // state, leave the app, and log last.
                        refreshOnResume = true;
                        PreferenceAdapter prefsHolder5 = this.preferenceAdapter;
                        if (prefsHolder5 != null) {
                            prefsHolder5.setRefreshPending(false);
                            // The VIEW intent opens the store's subscription-management page in
                            // whatever app handles that link; a failure lands in the empty catch,
                            // and the event is skipped.
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")));
                            FirebaseAnalytics firebaseAnalytics12 = this.firebaseAnalytics;
                            if (firebaseAnalytics12 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                                throw null;
                            }
                            firebaseAnalytics12.logEvent("SETTING_MANAGE_SUBS_TAP", null);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
                        throw null;
                    }
                    catch (Exception unused) {
                    }
                }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 25, which openPurchaseScreen uses, with RESULT_OK and
        // non-null data is handled; any other result is ignored.
        if (requestCode == 25 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing ispurchased extra reads as false, so the upsell views stay visible.
            if (data.getBooleanExtra("ispurchased", false)) {
                // The three upsell views are hidden in turn, and only after that is the host
                // notified through onPurchaseSuccess.
                ConstraintLayout constraintLayout = this.hdQualityLayout;
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.GONE);
                    ConstraintLayout constraintLayout2 = this.eduBenefitsLayout;
                    if (constraintLayout2 != null) {
                        constraintLayout2.setVisibility(View.GONE);
                        MaterialCardView materialCardView = this.purchaseTopCard;
                        if (materialCardView != null) {
                            materialCardView.setVisibility(View.GONE);
                            FragmentActivity activity = getActivity();
                            ((MainNavigationActivity) activity).onPurchaseSuccess();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("cvPurchaseTop");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("clEduBenefits");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("clHdQuality");
                throw null;
            }
        }
    }

    public final void openPurchaseScreen() {
        // Both purchase entry points pass through here, so this event is logged after the
        // row-specific one for each tap.
        FirebaseAnalytics firebaseAnalytics2 = this.firebaseAnalytics;
        if (firebaseAnalytics2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics2.logEvent("PUR_SCREEN_FRM_SETING_UNLOCK_PREM", null);
        Intent intent = new Intent(getActivity(), PurchaseActivity.class);
      // is_show_weekly and is_from_inside are both set to true for the purchase screen.
      intent.putExtra("is_show_weekly",true);
        intent.putExtra("is_from_inside",true);
       // Because the fragment itself starts the activity for a result, the result returns to this
       // fragment's onActivityResult, where code 25 is checked.
       startActivityForResult(intent,25);
    }
}
