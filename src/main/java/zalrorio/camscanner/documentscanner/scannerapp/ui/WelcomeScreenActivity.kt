/*
 * This splash activity decides where a launch goes. onCreate sends purchased users straight to the
 * PDF viewer (for a VIEW intent) or home. For other users it either starts a short countdown when
 * offline, or fetches Firebase Remote Config and observes the billing purchase state.
 * routeLaunchIntent and checkPurchaseCountAndProceed choose between requesting ad consent, opening
 * the viewer and showing the purchase screen, and gotoPurchaseScreen falls back to navigateToHome
 * when offline. countDownMillis is shared state: a positive value makes onResume restart the
 * timer, while zero, set when consent is requested, makes it wait on pendingTask instead.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.google.android.gms.tasks.TaskExecutors
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.concurrent.atomic.AtomicBoolean

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.databinding.ActivitySplashBinding
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.ChristmasActivitySale
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.NewYearPurchaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseAfterSplash

import unnamed.ActivityObserver
import unnamed.BaseActivity
import unnamed.DialogUtils
import unnamed.DisplayCutoutHelper
import unnamed.PendingTask
import unnamed.PrefsHolder
import unnamed.ResumeCallback
import unnamed.SuccessListenerAdapter
import unnamed.WelcomeCallback
import unnamed.WorkerTask

class WelcomeScreenActivity : BaseActivity<ViewBinding>() {

    val launchActivityOnce = AtomicBoolean(false)
    /**
     * Only one timer is kept: startCountDown cancels the previous one before replacing it, and
     * onPause cancels it.
     */
    var countDownTimer: CountDownTimer? = null
    lateinit var viewModel: BillingViewModel
    lateinit var dialogUtils: DialogUtils
    /**
     * Main-looper handler whose pending posts, such as the 800 ms purchase-screen launch, are all
     * removed in onPause.
     */
    lateinit var handlerPurchase: Handler
    /**
     * Main-looper handler that is also emptied in onPause.
     */
    lateinit var handlerAd: Handler
    lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * True between onResume and onPause; showCachedInterstitial does nothing while it is false.
     */
    var isAppInForeground = false
    private lateinit var preferenceAdapter: PrefsHolder
    /**
     * Intent the activity was started with, replaced by each non-null intent in onNewIntent;
     * openPdfViewer copies its action and data.
     */
    var launchIntent: Intent? = null
    /**
     * Countdown length in ms, starting at 12000. onCreate sets 2000 when offline, onNewIntent sets
     * 4000 when online, and the consent path sets 0, which stops onResume from restarting the
     * timer.
     */
    var countDownMillis: Long = 12000.toLong()
    var pendingTask: PendingTask? = null
    var isActive = false
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Consent state from the User Messaging Platform, set in initAdsAndConfig.
     */
    var adLoader: ConsentInformation? = null
    /**
     * Purchase-state observer, replaced in onNewIntent while online.
     */
    var dataObserver: ActivityObserver? = null

    fun getPreferenceAdapter(): PrefsHolder = preferenceAdapter
    /**
     * Example: a VIEW intent with 5 recorded ad clicks on a Play Store install zeroes the
     * countdown and requests consent. With 20 or more clicks, or another installer, it opens the
     * viewer at once. Any other intent, or none, goes through checkPurchaseCountAndProceed.
     */
    fun routeLaunchIntent() {
        if (launchIntent != null) {
            val action = launchIntent!!.action
            if ((Intent.ACTION_VIEW == action)) {
                val adClickCount = getPreferenceAdapter().getAdClickedCount()
                Log.d("PreferenceAdapter", "ad click is $adClickCount")
                // The click limit is fixed at 20 here and in checkPurchaseCountAndProceed, so both
                // paths stop requesting consent at the same count.
                val remoteAdClickCount = 20
                Log.d("PreferenceAdapter", "remote ad count is $remoteAdClickCount")
                if (adClickCount < remoteAdClickCount) {
                    // Play Store installs request consent before going on
                    var shouldShowSplashAd = 0
                    val installerPackageName =
                        packageManager?.getInstallerPackageName(getPackageName())
                    // A null installer name leaves the flag at 0, so such installs skip consent.
                    if (installerPackageName != null) {
                        if (installerPackageName == "com.android.vending") {
                            shouldShowSplashAd = 1
                        } else {
                            shouldShowSplashAd = 0
                        }
                    }
                    if (shouldShowSplashAd != 0) {
                        // Zeroing the countdown before cancelling the timer keeps onResume from
                        // starting it again while the consent request runs.
                        this.countDownMillis = 0.toLong()
                        this.countDownTimer?.cancel()
                        initAdsAndConfig()
                        return
                    }
                }
                openPdfViewer()
                return
            }
            checkPurchaseCountAndProceed()
            return
        }
        checkPurchaseCountAndProceed()
    }


    /**
     * Each call fetches the consent information again and replaces adLoader; the same
     * WelcomeCallback type handles both success and failure of the update.
     */
    fun initAdsAndConfig() {
        val token = ConsentRequestParameters.Builder().build()
        this.adLoader = UserMessagingPlatform.getConsentInformation(this)
        val onInitSuccess = WelcomeCallback(this)
        val onInitError = WelcomeCallback(this)
        adLoader!!.requestConsentInfoUpdate(this, token, onInitSuccess, onInitError)
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    val requestPermISTLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), WelcomeCallback(this))

    /**
     * Inflated without a parent and left unattached, so attaching it is up to the base activity.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding? {
        val inflate = ActivitySplashBinding.inflate(inflater, null as ViewGroup?, false)
        return inflate
    }

    override fun setupViews() {
        // Hides the status and navigation bars in sticky immersive mode, so they only show briefly
        // after a swipe.
        this.getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE)
        // Display cutout window attributes exist only from API 28, hence the guard.
        if (Build.VERSION.SDK_INT >= 28) {
            DisplayCutoutHelper.applyShortEdges(this.getWindow().getAttributes())
        }
    }

    /**
     * Does nothing without a launch intent. Otherwise it forwards the intent's action and data to
     * PdfViewerActivity with flags cleared, and leaves this activity running.
     */
    fun openPdfViewer() {
        if (this.launchIntent == null) {
            return
        }
        val intent1 = Intent(this@WelcomeScreenActivity, PdfViewerActivity::class.java)
        intent1.setFlags(0)
        intent1.setAction(this.launchIntent!!.getAction())
        intent1.setData(this.launchIntent!!.data)
        startActivity(intent1)
    }

    fun checkPurchaseCountAndProceed() {
        val preferenceAdapter1 = getPreferenceAdapter()
        // The default of 1 means the first pass stores 2, the next 3, and so on; commit writes
        // synchronously before the ad checks run.
        val purchaseCount =
            (getPreferenceAdapter().prefs as SharedPreferences).getInt("PURCHASE_COUNT_SCREEN", 1)
        val newCount = purchaseCount + 1
        (preferenceAdapter1.editor as android.content.SharedPreferences.Editor).putInt(
            "PURCHASE_COUNT_SCREEN",
            newCount
        ).commit()
        val preferenceAdapter2 = getPreferenceAdapter()
        val adClickCount = preferenceAdapter2.getAdClickedCount()
        Log.d("PreferenceAdapter", "ad click is $adClickCount")
        val remoteAdClickCount = 20
        Log.d("PreferenceAdapter", "remote ad count is $remoteAdClickCount")
        // Same consent rule as routeLaunchIntent: under 20 clicks on a Play Store install, the
        // countdown is zeroed and consent is requested instead of opening the purchase screen.
        if (adClickCount < remoteAdClickCount) {
            // Play Store installs request consent before going on
            var shouldShowSplashAd = 0
            val installerPackageName =
                packageManager?.getInstallerPackageName(getPackageName())
            if (installerPackageName != null) {
                if (installerPackageName == "com.android.vending") {
                    shouldShowSplashAd = 1
                } else {
                    shouldShowSplashAd = 0
                }
            }
            if (shouldShowSplashAd != 0) {
                this@WelcomeScreenActivity.countDownMillis = 0.toLong()
                this@WelcomeScreenActivity.countDownTimer?.cancel()
                initAdsAndConfig()
                return
            }
        }
        gotoPurchaseScreen()
    }

    /**
     * Left empty so the back key cannot leave the splash before it routes.
     */
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the base class inflates views with it.
        setTheme(R.style.Theme_ZalroRio)
        super.onCreate(savedInstanceState)
        Log.d("Flaggggss", "proceedAsLauncher1")
        this.dialogUtils = DialogUtils()
        this.handlerPurchase = Handler(Looper.getMainLooper())
        this.handlerAd = Handler(Looper.getMainLooper())
        var modelStore = this.getViewModelStore()
        val defaultViewModelProviderFactory1 = getDefaultViewModelProviderFactory()
        val defaultViewModelCreationExtras1 = getDefaultViewModelCreationExtras()
        // Builds the provider by hand from the activity's store, factory and creation extras.
        val providerHelper = ViewModelProvider(
            modelStore,
            defaultViewModelProviderFactory1,
            defaultViewModelCreationExtras1
        )
        val modelCanonicalName = BillingViewModel::class
        val canonicalName = modelCanonicalName.qualifiedName
        if (canonicalName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        // The key matches the one ViewModelProvider.get(Class) uses by default, so this returns
        // the same BillingViewModel instance the plain call would.
        this.viewModel = providerHelper.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", BillingViewModel::class.java
        )
        // Preferences must be loaded here, before any getPreferenceAdapter call below, or the
        // lateinit field would throw.
        this.preferenceAdapter = PrefsHolder.getInstance(this)
        (this.getPreferenceAdapter().editor as android.content.SharedPreferences.Editor).putBoolean(
            "IS_FIRST_TIME_SHOW_RATE_US", true
        ).commit()
        val constraintLayoutMain = findViewById<ConstraintLayout>(R.id.cl_main)
        // Firebase is initialized before Analytics and Remote Config are used below.
        FirebaseApp.initializeApp(this)

        val firebaseAnalytics1 = Firebase.analytics
        this.firebaseAnalytics = firebaseAnalytics1

        // Every splash re-enables rate-us and resets the first-time rate flag.
        this.getPreferenceAdapter().setRateUsEnabled(true)
        (this.getPreferenceAdapter().editor as android.content.SharedPreferences.Editor).putBoolean(
            "IS_RATE_SHOWN_1ST_TIME_APP", false
        ).commit()

        this.launchIntent = getIntent()
        // Purchased users bypass ads and purchase screens: a VIEW intent opens the viewer, and
        // anything else goes home.
        if (this.getPreferenceAdapter().isAppPurchased()) {
            if (launchIntent != null) {
                val action = launchIntent!!.action
                if ((Intent.ACTION_VIEW == action)) {
                    openPdfViewer()
                } else {
                    navigateToHome()
                }
            } else {
                navigateToHome()
            }
        } else {
            val cm =
                this@WelcomeScreenActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Having no active network counts as offline.
            var networkAvailable = cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnected
            if (!networkAvailable) {
                // countDownMillis is still 12000 on a fresh creation, so this shortens the wait to
                // 2 seconds.
                if (countDownMillis > 0.toLong()) {
                    countDownMillis = 2000.toLong()
                    startCountDown()
                }
            } else {
                // Remote values are refetched at most once an hour; the XML defaults apply until a
                // fetch is activated.
                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600L)
                    .build()
                // Create remote config
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                this.remoteConfig = firebaseRemoteConfig
                firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
                this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                // The completion listener is scoped to this activity's lifecycle rather than kept
                // globally.
                this.remoteConfig.fetchAndActivate().addOnCompleteListener(this, WelcomeCallback(this))
                // The observer is tied to this activity's lifecycle, so it only receives
                // purchase-state updates while the activity is started.
                this.dataObserver = ActivityObserver(6, this)
                this.viewModel.purchaseState.observe(this, this.dataObserver!!)
            }
        }


        // Started on every creation, whichever branch ran above, on a plain background thread.
        val postPurchaseThread = Thread(WorkerTask(7, this))
        postPurchaseThread.start()

        }

    /**
     * Online, the stored selector picks the screen: 2 opens ChristmasActivitySale, 3 opens
     * NewYearPurchaseActivity, and 1 (the default) or any other value opens PurchaseAfterSplash;
     * the splash then finishes. Offline, it goes home instead.
     */
    fun gotoPurchaseScreen() {
        println("aptre: gotoPurchaseScreen called")
        val cm =
            this@WelcomeScreenActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = cm.activeNetworkInfo
        val isConnected =
            activeNetwork != null && cm.activeNetworkInfo!!.isConnected


        if (isConnected) {
            var targetActivityClass: Class<*>? = null
            var longPref1 =
                (getPreferenceAdapter().prefs as SharedPreferences).getLong(
                    "PURCHASE_SCREEN_AFTER_SPLASH_SELECTOR",
                    1.toLong()
                )
            if (longPref1 != 1L) {
                if (longPref1 != 2L) {
                    if (longPref1 != 3L) {
                        targetActivityClass = PurchaseAfterSplash::class.java
                    } else {
                        targetActivityClass = NewYearPurchaseActivity::class.java
                    }
                } else {
                    targetActivityClass = ChristmasActivitySale::class.java
                }
            } else {
                targetActivityClass = PurchaseAfterSplash::class.java
            }

            val targetIntent = Intent(this@WelcomeScreenActivity, targetActivityClass)
            startActivity(targetIntent)
            finish()
        } else {
            navigateToHome()
        }
    }

    fun navigateToHome() {
        // With CAMERA_HOME_SCREEN set and camera permission granted (0 is PERMISSION_GRANTED),
        // home and camera start as one stack, so back from the camera lands on home.
        if (getPreferenceAdapter().getBoolean("CAMERA_HOME_SCREEN")) {
            val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            if (cameraPermission == 0) {
                this.firebaseAnalytics.logEvent("APP_ICON_CLICK_START_WITH_CAMERA", null)
                val cameraActivityIntent =
                    Intent(this@WelcomeScreenActivity, CameraActivity::class.java)
                val homeActivityIntent =
                    Intent(this@WelcomeScreenActivity, MainNavigationActivity::class.java)
                val taskStackBuilder = TaskStackBuilder.create(this)
                taskStackBuilder.addNextIntent(homeActivityIntent)
                taskStackBuilder.addNextIntent(cameraActivityIntent)
                taskStackBuilder.startActivities()
                finish()
            } else {
                // Without the permission, the permission screen starts in a cleared task, so
                // nothing remains behind it.
                this.startActivity(
                    Intent(
                        this@WelcomeScreenActivity,
                        PermissionActivity::class.java
                    ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                this.finish()
            }
        } else {
            startActivity(Intent(this@WelcomeScreenActivity, MainNavigationActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        // Clears this activity's view models, including BillingViewModel, before the base
        // teardown.
        getViewModelStore().clear()
        super.onDestroy()
    }

    /**
     * Handles a relaunch of the existing splash. Online, it restarts a 4-second countdown and
     * attaches a fresh purchase-state observer; offline, only a VIEW intent does anything, opening
     * the viewer.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            launchIntent = intent
            val cm =
                this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetworkInfo
            val isConnected = activeNetwork != null && cm.activeNetworkInfo!!.isConnected
            if (isConnected) {
                countDownMillis = 4000
                startCountDown()
                dataObserver = ActivityObserver(6, this)
                viewModel.purchaseState.observe(this, dataObserver!!)
            } else {
                if (this.launchIntent != null) {
                    val action = this.launchIntent!!.action
                    if ((Intent.ACTION_VIEW == action)) {
                        openPdfViewer()
                    }
                }
            }
        }
    }



    override fun onPause() {
        // Cancels the timer and drops every pending post on both handlers, so a delayed
        // purchase-screen launch never fires after the screen leaves the foreground.
        isAppInForeground = false
        super.onPause()
        countDownTimer?.cancel()
        handlerPurchase.removeCallbacksAndMessages(null)
        handlerAd.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        isAppInForeground = true
        // A positive countDownMillis restarts the timer from that value; at zero, the pending
        // task's success is awaited on the main thread instead.
        if (countDownMillis > 0) {
            startCountDown()
        } else {
            pendingTask?.let {
                it.getTask().addOnSuccessListener(
                    TaskExecutors.MAIN_THREAD,
                    SuccessListenerAdapter(23, ResumeCallback(this, 0)))
            }

        }
    }

    override fun onStop() {
        super.onStop()
        // Throws IllegalStateException if onCreate never assigned dialogUtils.
        check(this::dialogUtils.isInitialized) { "dialogUtils" }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The immersive flags are reapplied on each focus gain, so the bars hide again after
        // anything that brings them back.
        if (hasFocus) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE
        }
    }

    /**
     * Cancelling first keeps a single timer running; the new timer takes the current
     * countDownMillis.
     */
    fun startCountDown() {
        countDownTimer?.cancel()
        countDownTimer = WelcomeCountDownTimer(this, countDownMillis).start()
    }
}
