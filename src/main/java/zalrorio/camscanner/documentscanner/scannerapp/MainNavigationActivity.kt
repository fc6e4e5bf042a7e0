/*
 * The main screen. It hosts bottom-navigation tabs, a toolbar menu, camera and gallery buttons and
 * a native banner ad slot, and it offers PDF password helpers that tabs can call. onCreate wires
 * the views, the purchase and billing LiveData observers and the navigation controller, and
 * onResume starts a NavigationTask thread on each resume. A camera or gallery click checks the
 * runtime permission and requests it if missing; onRequestPermissionsResult then resumes the same
 * open action or shows a snackbar. Shared fields such as isPremiumUser, optionsMenu and
 * frameLayout let purchase reports, the menu and the ad slot affect each other.
 */
package zalrorio.camscanner.documentscanner.scannerapp

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.itextpdf.text.DocumentException
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfStamper
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

import app.files.AdManager
import app.files.AppSettingsClickListener
import app.files.DialogUtils
import app.files.FileUtils
import app.files.PictureSelectorHelper
import app.files.PreferenceAdapter


import java.io.File
import java.io.FileOutputStream

import app.main.HomeAdController
import app.main.NavigationTask

import callbacks.ActionDispatcher

import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.ExitBottomSheetFragment
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.CameraCatEnum
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.AugmentedSkuDetails
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.BillingViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.purchase.PurchaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.search.SearchActivity

class MainNavigationActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in onCreate. The PDF helpers use it to rename their temporary output back to the
     * input's base name, so they must not run before onCreate.
     */
    lateinit var fileUtils: FileUtils
    lateinit var db: AppDatabase
    lateinit var adsAdapter: PreferenceAdapter
    /**
     * Destroyed and cleared in onDestroy together with the other ad fields.
     */
    var nativeAd: NativeAd? = null
    /**
     * Replaced on every loadNativeBannerAd call. The load listener compares the delivered ad with
     * this field, so only the newest request fills the slot.
     */
    var nativeBannerAd: NativeBannerAd? = null
    lateinit var productList: List<AugmentedSkuDetails>
    var isBillingChecked = false
    var isAdLoaded = false
    var isProcessing = false
    lateinit var navController: NavController
    lateinit var toolbar: Toolbar
    /**
     * The card that holds the banner ad. A loaded ad makes it visible and onPurchaseSuccess hides
     * it.
     */
    lateinit var frameLayout: MaterialCardView
    lateinit var shimmerFrameLayout: ShimmerFrameLayout
    lateinit var dialogUtils: DialogUtils
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Kept as a field so the same HomeAdController instance, built with argument 1, stays attached
     * to billingViewModel.loadState.
     */
    lateinit var purchaseObserver: Observer<Any?>
    /**
     * Saved by onCreateOptionsMenu so that onPurchaseSuccess can hide the purchase item later. It
     * is null until the menu exists, hence the safe calls.
     */
    @JvmField var optionsMenu: Menu? = null
    lateinit var billingViewModel: BillingViewModel
    /**
     * Together with exitAdShown, this decides whether Back on the root screen shows the exit sheet
     * or finishes at once.
     */
    var exitDialogEnabled = false
    val logTag = "NavigationMainActivity"
    var facebookNativeAd: com.facebook.ads.NativeAd? = null
    /**
     * Starts as true, so the purchase menu item stays as inflated and camera and gallery clicks
     * skip the retry-count gate until the flag is set to false.
     */
    var isPremiumUser: Boolean = true
    var exitAdShown: Boolean = false
    /**
     * Read by onClick: for non-premium users, the camera and gallery act only while this is below
     * 100.
     */
    var permissionRetryCount = 0


    private lateinit var ivCamera: ImageView
    private lateinit var ivGallery: ImageView
    /**
     * Views are looked up in onCreate instead, so this override does nothing.
     */
    override fun onSetupViews() {

    }

    /**
     * The findViewById calls in onCreate run right after super.onCreate, so they depend on this
     * layout being in place by then.
     */
    override fun getLayoutId() = R.layout.activity_main_navigation

    /** The capture category that the tools tab picks before it opens the camera. */
    private var cameraCategory = CameraCatEnum.DOCS

    /**
     * Overwrites any earlier choice; until a tab calls this, the category stays DOCS.
     */
    fun setCameraCategory(category: CameraCatEnum) {
        cameraCategory = category
    }

    /** A tab reports a completed purchase: the user is premium, so the ad slot and the purchase item go. */
    fun onPurchaseSuccess() {
        // frameLayout is lateinit, so this must only run after onCreate has bound it.
        isPremiumUser = true
        frameLayout.visibility = View.GONE
        // If the menu has not been created yet, nothing happens here, and onCreateOptionsMenu
        // later reads isPremiumUser to decide the item's visibility.
        optionsMenu?.findItem(R.id.menu_purchase)?.isVisible = false
    }

    /**
     * Opens savePath with the given password and rewrites it through a PdfStamper into a temporary
     * "<name>1.pdf" in source's folder, then renames that file to the input's base name. For
     * example, savePath /d/a.pdf with source /d/a.pdf writes /d/a1.pdf, which fileUtils then
     * renames using "a". It returns true only after the whole sequence succeeds. On a wrong
     * password, an unreadable PDF or another DocumentException, it deletes the temporary file,
     * closes whatever was opened and rethrows so the caller can react.
     */
    @Throws(DocumentException::class)
    fun unlockPdf(
        savePath: String, unlockPassword: String, source: File
    ): Boolean {
        val input = File(savePath)
        val fileOutputStream: FileOutputStream
        var reader: PdfReader? = null
        var stamper: PdfStamper? = null
        // The folder comes from source but the name comes from savePath, so the temporary file
        // sits beside source even when the two paths differ.
        val outPath: String = source.parent + "/" + input.nameWithoutExtension + "1.pdf"
        try {
            // Kotlin's toByteArray encodes the password as UTF-8 before iText checks it.
            reader = PdfReader(savePath, unlockPassword.toByteArray())
            fileOutputStream = FileOutputStream(outPath)
            stamper = PdfStamper(reader, fileOutputStream)
            // Closing the stamper writes the output. The reader is closed after it because the
            // stamper still reads pages from the reader until then.
            stamper.close()
            reader.close()
            fileUtils.renameFile(File(outPath), input.nameWithoutExtension, false)
            return true
        } catch (e: BadPasswordException) {
            // Removing the partial output keeps a half-written "1.pdf" file from lingering beside
            // the original.
            val outFile = File(outPath)
            if (outFile.exists()) outFile.delete()
            stamper?.close()
            reader?.close()
            throw e
        } catch (e: InvalidPdfException) {
            val outFile = File(outPath)
            if (outFile.exists()) outFile.delete()
            stamper?.close()
            reader?.close()
            throw e
        } catch (e: DocumentException) {
            val outFile = File(outPath)
            if (outFile.exists()) outFile.delete()
            stamper?.close()
            reader?.close()
            throw e
        }
    }

    /**
     * Reads savePath with no password and writes a copy protected by protectPassword to
     * "<name>1.pdf" in source's folder, then renames it to the input's base name. It returns true
     * on success. On any failure it deletes the temporary file, closes the reader and stamper and
     * rethrows; InvalidPdfException is rethrown without a stack trace, and every other exception
     * is printed first.
     */
    @Throws(DocumentException::class)
    fun encryptPdf(
        savePath: String, protectPassword: String, source: File
    ): Boolean {
        val input = File(savePath)
        var stamper: PdfStamper? = null
        val fileOutputStream: FileOutputStream
        var reader: PdfReader? = null
        val outpath: String = source.parent + "/" + input.nameWithoutExtension + "1.pdf"
        try {
            // The same string feeds both the user and the owner password, so one password both
            // opens the file and grants owner rights.
            val userPassword: ByteArray = protectPassword.toByteArray()
            val ownerPassword: ByteArray = protectPassword.toByteArray()
            // A null password means only files that open without a password can be read here.
            reader = PdfReader(savePath, null)
            fileOutputStream = FileOutputStream(outpath)
            stamper = PdfStamper(reader, fileOutputStream)
            // The numeric arguments are passed to iText unchanged as the permission and encryption
            // settings.
            stamper.setEncryption(
                userPassword, ownerPassword,
                2068,
                2
            )
            stamper.close()
            reader.close()
            fileUtils.renameFile(File(outpath), input.nameWithoutExtension, false)
            return true
        } catch (e: InvalidPdfException) {
            val outFile = File(outpath)
            if (outFile.exists()) outFile.delete()
            if (reader != null)
                reader.close()
            if (stamper != null)
                stamper.close()
            throw e
        } catch (e: Exception) {
            val outFile = File(outpath)
            if (outFile.exists()) outFile.delete()
            if (reader != null)
                reader.close()
            if (stamper != null)
                stamper.close()
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The check looks only at the activity's fragment back stack. With no entries there, Back
     * either shows the exit sheet, when it is enabled and no exit ad has been shown yet, or
     * finishes the activity; otherwise the default handling pops the stack.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (exitDialogEnabled && !exitAdShown) {
                // The sheet receives facebookNativeAd, which may still be null if no ad was
                // stored.
                val exitSheet = ExitBottomSheetFragment(this, facebookNativeAd)
                exitSheet.show(
                    supportFragmentManager,
                    exitSheet.tag
                )
            } else {
                finish()
            }

        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModelProvider ties the BillingViewModel to this activity, so the same instance
        // survives configuration changes.
        billingViewModel = ViewModelProvider(this)[BillingViewModel::class.java]
        adsAdapter = PreferenceAdapter.getInstance(this@MainNavigationActivity)
        db = AppDatabase.getInstance(this@MainNavigationActivity)
        firebaseAnalytics = Firebase.analytics
        dialogUtils = DialogUtils()
        fileUtils = FileUtils(this)
        // All views are bound before any observer is attached, because observers on a started
        // owner can deliver a value right away and the controllers receive this activity.
        toolbar = findViewById(R.id.toolbar)
        ivCamera = findViewById(R.id.iv_camera)
        ivGallery = findViewById(R.id.iv_gallery)
        shimmerFrameLayout = findViewById(R.id.shimmer)
        frameLayout = findViewById(R.id.ad_view_container)
        // The toolbar must become the action bar before onCreateOptionsMenu inflates the main menu
        // into it.
        setSupportActionBar(toolbar)
        // Observes the purchase DAO's price(1) LiveData with a HomeAdController built with
        // argument 0; the observation ends with this activity's lifecycle.
        db.purchaseDao().price(1).observe(this, HomeAdController(this, 0))
        // ActionDispatcher also receives savedInstanceState, so it can tell a fresh start from a
        // recreation.
        billingViewModel.subscriptionDetails.observe(this, ActionDispatcher(this, savedInstanceState))
        purchaseObserver = HomeAdController(this, 1)
        billingViewModel.loadState.observe(this, purchaseObserver)

        // The activity itself is the click listener; onClick dispatches by view id.
        ivCamera.setOnClickListener(this)
        ivGallery.setOnClickListener(this)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        navController = findNavController(R.id.nav_host_fragment)
        // Bottom-navigation selections drive navController, and the selected item follows the
        // current destination.
        navView.setupWithNavController(navController)
    }

    override fun onDestroy() {
        // The ads are released before super.onDestroy while this activity still exists.
        nativeAd?.destroy()
        // Creates the shared AdManager if none exists, only so that its interstitial callback can
        // be detached and its admobAd reference dropped.
        if (AdManager.instance == null) {
            AdManager.instance = AdManager()
        }
        val adManager = AdManager.instance!!
        adManager.admobAd?.setFullScreenContentCallback(null)
        adManager.admobAd = null
        nativeBannerAd?.destroy()
        facebookNativeAd?.destroy()
        nativeAd = null
        nativeBannerAd = null

        super.onDestroy()
    }

    /**
     * Every handled item returns true, and so does every unknown item, because the method ends
     * with return true and never calls super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_purchase -> {
                firebaseAnalytics.logEvent("MAIN_SCREEN_PURCHASE", null)
                startActivity(
                    Intent(this, PurchaseActivity::class.java)
                )
                return true
            }

            R.id.menu_share_app -> {
                firebaseAnalytics.logEvent("SHARE_APP", null)
                // A plain-text share sheet carrying the app's store link.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "https://play.google.com/store/apps/details?id=zalrorio.camscanner.documentscanner.scannerapp"
                )
                // The empty catch means that if no app can take the chooser, the tap simply does
                // nothing.
                try {
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_one)))
                } catch (e: Exception) {
                }
                return true
            }

            R.id.menu_rate_us -> {
                firebaseAnalytics.logEvent("RATE_US", null)


                // A custom rate dialog. The positive button opens the store page in a
                // browser-style VIEW intent, and Cancel dismisses the dialog.
                val dialog = LayoutInflater.from(this@MainNavigationActivity)
                    .inflate(R.layout.dialog_rete_us, null, false)
                val positive = dialog.findViewById<MaterialButton>(R.id.btn_positive)
                val neg = dialog.findViewById<TextView>(R.id.btn_neg)
                val dialogBuilder = AlertDialog.Builder(this@MainNavigationActivity)

                dialogBuilder.setView(dialog)
                val dialogInstance = dialogBuilder.create()
                positive.setOnClickListener {
                    try {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.data =
                            Uri.parse("https://play.google.com/store/apps/details?id=zalrorio.camscanner.documentscanner.scannerapp")
                        startActivity(intent)
                        dialogInstance.dismiss()
                    } catch (anfe: ActivityNotFoundException) {
                        // Launch Play Store Directly
                        val marketUri = Uri.parse("market://details?id=zalrorio.camscanner.documentscanner.scannerapp")
                        val marketIntent = Intent(Intent.ACTION_VIEW, marketUri)
                        try {
                            startActivity(marketIntent)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                neg.setOnClickListener { dialogInstance.cancel() }
                val drawable = ColorDrawable(Color.TRANSPARENT)
                // A transparent background inset by 30 pixels on every side leaves a margin around
                // the custom layout.
                val inset = InsetDrawable(drawable, 30)
                dialogInstance.window!!.setBackgroundDrawable(inset)
                dialogInstance.show()
                return true
            }

            R.id.menu_send_feedback -> {
                firebaseAnalytics.logEvent("SEND_FEEDBACK", null)

                val recipientEmail = "feedback@mail.example"

                // The subject is URI-encoded so its spaces and dash survive inside the mailto
                // query string.
                val subject = Uri.encode("PDF Scanner - Feedback")

                val uri = Uri.parse("mailto:$recipientEmail?subject=$subject")
                // ACTION_SENDTO with a mailto URI limits the candidates to email clients; when
                // none exists, the catch shows a toast instead.
                val sendIntent = Intent(Intent.ACTION_SENDTO)
                sendIntent.data = uri
                try {
                    startActivity(Intent.createChooser(sendIntent, "Choose an Email client :"))
                    return true
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, getString(R.string.feedback_no_activity_found), Toast.LENGTH_SHORT)
                        .show()
                    return true
                }
            }

            R.id.menu_search -> {
                val currentDestination = findNavController(R.id.nav_host_fragment)
                    .currentDestination

                // The search type follows the tab being shown. On any other destination the tap
                // does nothing but still returns true.
                val destinationId = currentDestination?.id

                when (destinationId) {
                    R.id.navigation_home -> {
                        firebaseAnalytics.logEvent("HOME_SCREEN_SEARCH", null)
                        openSearch(SearchActivity.SearchType.HomeSearch, false)
                    }

                    R.id.navigation_files -> {
                        firebaseAnalytics.logEvent("FILES_SCREEN_SEARCH", null)

                        // Files search starts for result with request code 8. Its reply lands in
                        // the else branch of onActivityResult and is forwarded to the tab
                        // fragments.
                        openSearch(SearchActivity.SearchType.FilesSearch, true)
                    }

                }

                return true
            }


        }

        // Privacy policy is handled in a second when after the first one falls through for this
        // id.
        when (item.itemId) {
            R.id.menu_privacy_policy -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
        }

        return true
    }


    /**
     * Codes 9 and 1 are the camera and storage requests. A granted first result continues the same
     * action the click wanted. An empty grantResults, as from a cancelled request, counts as a
     * denial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        val showRationale: Boolean
        when (requestCode) {
            // camera permission request
            9 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCamera() else {
                    // A rationale is shown when the user denied the permission without choosing
                    // "don't ask again". In that case a plain snackbar is enough, because asking
                    // again is still possible.
                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                    if (showRationale) {

                        Snackbar.make(
                            findViewById(android.R.id.content),
                            R.string.need_camera_permission,
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {

                        // When no rationale is shown, for example after a permanent denial, the
                        // snackbar offers a Settings action, because a new request would not show
                        // a prompt.
                        Snackbar.make(
                            findViewById(
                                android.R.id.content
                            ), R.string.need_camera_permission, Snackbar.LENGTH_LONG

                        ).setAction(
                            R.string.settings,
                            AppSettingsClickListener(this)
                        )
                            .show()
                    }


                }
            }
            // storage permission request
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) openGallery() else {
                showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (showRationale) {

                    Snackbar.make(
                        findViewById(android.R.id.content),
                        R.string.need_storage_permission,
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {

                    Snackbar.make(
                        findViewById(
                            android.R.id.content
                        ), R.string.need_storage_permission, Snackbar.LENGTH_LONG

                    ).setAction(
                        R.string.settings,
                        AppSettingsClickListener(this)
                    )
                        .show()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Dismisses the ad loading dialog once this activity is hidden, such as after
     * showDialogThenOpenPdf starts the next screen. The Elvis returns guard against the dialog
     * property turning null between reads.
     */
    override fun onStop() {
        super.onStop()
        if (dialogUtils.adLoadingDialog != null && (dialogUtils.adLoadingDialog
                ?: return).isShowing
        ) {
            (dialogUtils.adLoadingDialog ?: return).dismiss()
        }
    }

    /**
     * Shows the ad loading dialog, then opens a viewer after one second. A position of -1 opens
     * the stored document by id in PdfViewerActivity or ReorderActivity, depending on openPdf. Any
     * other position opens the file pdf at pagePosition for result code 3. In that case pdf must
     * not be null, or the !! throws.
     */
    fun showDialogThenOpenPdf(
        pdf: File?, id: Int?, pagePosition: Int?, position: Int, openPdf: Boolean
    ) {
        (dialogUtils.showAdLoadingDialog(this))
        // A Handler with no arguments binds to the calling thread's looper, so this must be called
        // on the main thread.
        Handler().postDelayed({
            if (AdManager.instance == null) {
                AdManager.instance = AdManager()
            }
            val adManager = AdManager.instance!!
            // The interstitial callback is detached before navigating, so no earlier full-screen
            // callback runs during this transition.
            adManager.admobAd?.setFullScreenContentCallback(null)
            if (position == -1) {
                val intent: Intent
                if (openPdf) {
                    firebaseAnalytics.logEvent("HOME_PDF_VIEW", null)
                    intent = Intent(this, PdfViewerActivity::class.java)
                } else {
                    firebaseAnalytics.logEvent("HOME_IMAGE_VIEW", null)
                    intent = Intent(this, ReorderActivity::class.java)
                }
                intent.putExtra("id", id)
                startActivity(intent)
            } else {
                val intent = Intent(this, PdfViewerActivity::class.java)
                intent.putExtra("file_path", pdf!!.path)
                intent.putExtra("position", pagePosition)
                startActivityForResult(intent, 3)
            }
        }, 1000)
    }

    /**
     * This does not check for permission; onClick and onRequestPermissionsResult call it only once
     * the camera permission is held.
     */
    fun openCamera() {
        firebaseAnalytics.logEvent("MAIN_SCREEN_CAMERA", null)
        startActivity(Intent(this, CameraActivity::class.java))
    }

    fun openGallery() {
        firebaseAnalytics.logEvent("MAIN_SCREEN_GALLERY", null)
        // The last argument, 188, is the request code that onActivityResult matches to receive the
        // picked media.
        PictureSelectorHelper.openPictureSelector(this, null, 500, 2, 188)
    }

    /**
     * Passes the search type as the "SEARCH_TYPE" extra. Only forResult searches come back to this
     * activity, under code 8.
     */
    private fun openSearch(type: SearchActivity.SearchType, forResult: Boolean) {
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtra("SEARCH_TYPE", type)
        if (forResult) {
            startActivityForResult(intent, 8)

        } else {
            startActivity(intent)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            // gallery picker result
            188 -> {
                // A cancelled pick is ignored. A successful one sends the selected items as the
                // "IMAGES" parcelable list to the crop screen, flagged as coming from the gallery.
                if (resultCode == Activity.RESULT_OK) {
                    val selectList: ArrayList<LocalMedia> =
                        (PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>)

                    val intent = Intent(this, CropImagesActivity::class.java)
                    intent.putParcelableArrayListExtra("IMAGES", selectList)
                    intent.putExtra("IS_FROM_GALLERY", true)
                    startActivity(intent)

                }
            }

            else -> {
                // Results for requests started by the activity itself, such as codes 3 and 8,
                // reach only the activity, so they are handed to every child fragment of the nav
                // host. Null entries are skipped.
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)

                if (navHostFragment != null) {
                    navHostFragment.childFragmentManager.fragments?.forEach {
                        if (it == null) return@forEach

                        it.onActivityResult(requestCode, resultCode, data)
                    }
                }


            }
        }


    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.iv_camera -> {
                // Premium users always get the permission check and the open or request call.
                // Non-premium users get them only while permissionRetryCount is below 100;
                // otherwise the click does nothing.
                if (isPremiumUser) {
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        openCamera()
                    } else requestCameraPermission(this)
                } else if (permissionRetryCount < 100) {
                    if (hasPermission(Manifest.permission.CAMERA)) {
                        openCamera()
                    } else requestCameraPermission(this)
                }

            }
            R.id.iv_gallery -> {
                if (isPremiumUser) {
                    // The gallery is gated on WRITE_EXTERNAL_STORAGE, matching the storage branch
                    // that onRequestPermissionsResult checks for code 1.
                    if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openGallery()
                    } else requestStoragePermission(this)
                } else {
                    if (permissionRetryCount < 100) {
                        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            openGallery()
                        } else requestStoragePermission(this)
                    }
                }

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        // The menu is stored so that later purchase reports can hide the purchase item. It is
        // shown here only for non-premium users; otherwise it keeps its inflated state.
        optionsMenu = menu
        if (!isPremiumUser)
            optionsMenu?.findItem(R.id.menu_purchase)?.isVisible = true
        return true
    }

    /**
     * Builds a new banner ad from the unit id in resources and loads it with a listener. An error
     * only hides the shimmer placeholder. A successful load hides the shimmer, shows the ad card,
     * and inflates and binds the ad layout.
     */
    fun loadNativeBannerAd() {
        nativeBannerAd = NativeBannerAd(
            this@MainNavigationActivity,
            getString(R.string.fb_native_banner_home)
        )
        val nativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                Log.e(logTag, "Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                shimmerFrameLayout.visibility = View.GONE
                shimmerFrameLayout.stopShimmer()
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d(logTag, "Native ad is loaded and ready to be displayed!")
                // A later call replaces nativeBannerAd, so callbacks from an older ad object
                // return here without touching the slot.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return
                }

                shimmerFrameLayout.visibility = View.GONE
                shimmerFrameLayout.stopShimmer()
                frameLayout.visibility = View.VISIBLE

                // Clears any earlier view registration before new views are bound with
                // registerViewForInteraction.
                nativeBannerAd!!.unregisterView()

                val inflater = LayoutInflater.from(this@MainNavigationActivity)
                val adView = inflater.inflate(R.layout.native_ad_layout, null, false) as NativeAdLayout
                val mNativeAdView = inflater.inflate(
                    R.layout.ad_unified_fb,
                    null,
                    false
                ) as ConstraintLayout // Add the Ad view into the ad container.
                adView.addView(mNativeAdView)
                // The container is emptied first, so repeated loads replace the ad instead of
                // stacking copies.
                frameLayout.removeAllViews()
                frameLayout.addView(adView)

                val adChoicesContainer =
                    mNativeAdView.findViewById<LinearLayout>(R.id.ad_choices_container)
                val adOptionsView = AdOptionsView(
                    this@MainNavigationActivity,
                    nativeBannerAd,
                    adView
                )
                adChoicesContainer.removeAllViews()
                // Index 0 places the ad options view first in its container.
                adChoicesContainer.addView(adOptionsView, 0)
                val nativeAdIcon = mNativeAdView.findViewById<MediaView>(R.id.native_ad_icon)
                val nativeAdTitle =
                    mNativeAdView.findViewById<TextView>(R.id.native_ad_title)
                val nativeAdBody =
                    mNativeAdView.findViewById<TextView>(R.id.native_ad_body)
                val nativeAdCallToAction =
                    mNativeAdView.findViewById<Button>(R.id.native_ad_call_to_action)
                nativeAdTitle.text = nativeBannerAd!!.advertiserName
                nativeAdBody.text = nativeBannerAd!!.adBodyText
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.visibility = if (nativeBannerAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                nativeAdCallToAction.text = nativeBannerAd!!.adCallToAction
                nativeBannerAd!!.adStarRating

                // Only the title and the call-to-action button are registered as clickable; the
                // icon is passed separately as the media view.
                val clickableViews = ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)


                nativeBannerAd!!.registerViewForInteraction(
                    mNativeAdView,
                    nativeAdIcon,
                    clickableViews
                )
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d(logTag, "Native ad impression logged!")
            }

            override fun onAdClicked(ad: Ad) {
                Log.d(logTag, "Native ad clicked!")
            }
        }

        // The listener is attached through the load config builder. The !! holds because the field
        // was assigned at the start of this method.
        nativeBannerAd!!.loadAd(
            nativeBannerAd!!.buildLoadAdConfig()
                ?.withAdListener(nativeAdListener)
                ?.build()
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new thread running NavigationTask built with this activity and 0.
        Thread(NavigationTask(this, 0)).start()

    }

}
