/*
 * Shows the scanned-file list from the activity-scoped HomeViewModel in a RecyclerView, handles
 * storage permission, and offers camera, gallery and PDF import entry points. onViewCreated binds
 * the views, builds the adapter with an empty list, routes every click to onClick, observes
 * filesLive and statusLive, and then calls refresh(false). Below Android R, the runtime write
 * permission is handled in onRequestPermissionsResult. On R and above, all-files access is used.
 * Returns from the settings screen come back through onActivityResult and reload the files. The
 * lateinit view fields are set only in onViewCreated, so clicks and result callbacks assume that
 * method has already run.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.pdf

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.DetailsBottomSheetUri
import zalrorio.camscanner.documentscanner.scannerapp.bottomsheet.FileOptionsUriBottomSheet
import zalrorio.camscanner.documentscanner.scannerapp.model.CameraCatEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles.ImportPdfActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.reorder.ReorderActivity
import unnamed.ActivityDelegate
import unnamed.ActivityHost
import unnamed.DialogUtils
import unnamed.FileListAdapter
import unnamed.ImportedFilesHolder
import unnamed.ItemClickLambda3
import unnamed.LiveDataObserverLambda2
import unnamed.ObserverLambda
import unnamed.PermissionRequester
import unnamed.PrefsHolder
import unnamed.ResultCallback5
import unnamed.SnackbarMaker

/**
 * The fragment is its own click listener, so onClick dispatches on view id for the settings text,
 * camera, gallery and both import views.
 */
class FragmentPdf : BaseFragment(R.layout.fragment_pdf), View.OnClickListener {
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: FileListAdapter
    lateinit var rlCamera: RelativeLayout
    lateinit var rlGallery: RelativeLayout
    lateinit var importLayout: ConstraintLayout
    lateinit var noFilesLayout: ConstraintLayout
    lateinit var goToSettingsTv: AppCompatTextView
    lateinit var tvImportFiles: AppCompatTextView
    lateinit var fileOptionsSheet: FileOptionsUriBottomSheet
    lateinit var detailsSheet: DetailsBottomSheetUri
    lateinit var sheetHelper: DialogUtils
    /**
     * activityViewModels returns the instance scoped to the host activity, so file list and status
     * are shared with other fragments of that activity and outlive this fragment's view.
     */
    val homeViewModel: HomeViewModel by activityViewModels()
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var activityDelegate: ActivityDelegate
    /**
     * Handed to FileListAdapter in onViewCreated as its third constructor argument.
     */
    val itemClickCallback = ItemClickLambda3(3, this)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 18 is the request code used when this fragment opens the app-details settings
            // screen, where the user may change permissions, so access is rechecked here instead
            // of reading resultCode.
            18 -> {
                val activity = activity ?: return
                // isExternalStorageManager exists only from R, so older devices check the legacy
                // write permission instead.
                val hasPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Environment.isExternalStorageManager()
                } else {
                    ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
                }
                if (hasPermission) {
                    // Files are reloaded only when access is now held; a denial leaves the screen
                    // unchanged here.
                    HomeViewModel.updateFiles(homeViewModel)
                }
            }

            44 -> {
                // The SDK test is evaluated first, so isExternalStorageManager is never called
                // below R.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    HomeViewModel.updateFiles(homeViewModel)
                }
            }

            26 -> {
                // onPurchased runs only for RESULT_OK with ispurchased true; the cast throws if
                // the host is not MainNavigationActivity.
                if (resultCode == Activity.RESULT_OK) {
                    val activity = activity ?: return
                    if (data?.getBooleanExtra("ispurchased", false) == true) {
                        (activity as MainNavigationActivity).onPurchased()
                    }
                }
            }

            // 46 is the ImportPdfActivity launch code from onClick; the chosen files are read from
            // the shared ImportedFilesHolder, not from data.
            46 -> {
                if (resultCode == Activity.RESULT_OK) {
                    homeViewModel.loadFiles(ImportedFilesHolder.files, ResultCallback5(5, this), true)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View?) {
        if (view == null) return

        when (view.id) {
            R.id.go_to_settings -> {
                val activity = activity ?: return
                // On R and above the button always asks for all-files access. Below R, the text
                // set in onRequestPermissionsResult decides: "allow" re-requests the permission,
                // any other text opens the app's settings page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionRequester.requestAllFilesAccess(activity as ActivityHost, this)
                } else if (goToSettingsTv.text == getString(R.string.allow)) {
                    requestStoragePermission(this)
                } else {
                    val activityHost = activity as ActivityHost
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // The package URI targets this app's own details page, and the result returns
                    // under code 18.
                    val uri = Uri.fromParts("package", activityHost.packageName, null as String?)
                    intent.setData(uri)
                    // A device with no activity for this intent would throw; the error is only
                    // printed.
                    try {
                        activityHost.startActivityFromFragment(this, intent, 18)
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }
            }
            R.id.rl_camera -> {
                firebaseAnalytics.logEvent("FILES_SCREEN_CAMERA", null)
                // activity!! throws if the fragment is detached; the DOCS category is set before
                // openCamera is called.
                activity!!.apply {
                    val mainActivity = this as MainNavigationActivity
                    mainActivity.setCameraCategory(CameraCatEnum.DOCS)
                    mainActivity.openCamera()
                }
            }
            R.id.rl_gallery -> {
                firebaseAnalytics.logEvent("FILES_SCREEN_GALLERY", null)
                activity!!.apply {
                    (this as MainNavigationActivity).openGallery()
                }
            }
            // Both import views launch the same activity with code 46 and differ only in the
            // logged event name.
            R.id.tv_import -> {
                firebaseAnalytics.logEvent("FILES_SCREEN_IMPORT_NO_FILES", null)
                val intent = Intent(requireActivity(), ImportPdfActivity::class.java)
                startActivityForResult(intent, 46)
            }
            R.id.cl_import -> {
                firebaseAnalytics.logEvent("FILES_SCREEN_IMPORT_PDF", null)
                val intent = Intent(requireActivity(), ImportPdfActivity::class.java)
                startActivityForResult(intent, 46)
            }
        }
    }

    /**
     * Only request code 1 is handled. The responded flag is committed synchronously before the
     * grant is inspected, so it is stored on both grant and denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val activity = getActivity() ?: return
        if (requestCode == 1) {
            val prefs = PrefsHolder.of(activity)
            val editor = (prefs.editor as SharedPreferences.Editor)
            editor.putBoolean("IS_USER_RESPONDED_TO_PERM", true)
            editor.commit()
            // An empty grantResults, as from an interrupted request, counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A true rationale after denial means the system dialog can still be shown, so the
                // button offers "allow". False means further requests would not show the dialog,
                // so the user is sent to settings straight away.
                val isUserTappedOnDeny = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")
                if (isUserTappedOnDeny) {
                    goToSettingsTv.text = getString(R.string.allow)
                    SnackbarMaker.make(activity.findViewById(android.R.id.content), R.string.need_storage_permission).show()
                } else {
                    goToSettingsTv.text = getString(R.string.goto_setting)
                    val activityHost = activity as ActivityHost
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    val uri = Uri.fromParts("package", activityHost.packageName, null as String?)
                    intent.setData(uri)
                    try {
                        activityHost.startActivityFromFragment(this, intent, 18)
                    } catch (error: Exception) {
                        error.printStackTrace()
                    }
                }
            } else {
                // On grant the view model reloads with the same false flag used in onViewCreated.
                homeViewModel.refresh(false)
            }
        }
    }

    /**
     * Every field read by onClick and the result callbacks is assigned here before listeners are
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        recyclerView = view.findViewById<RecyclerView>(R.id.rv_files)
        noFilesLayout = view.findViewById<ConstraintLayout>(R.id.cl_empty)
        val permissionLayout = view.findViewById<ConstraintLayout>(R.id.cl_permission)
        goToSettingsTv = view.findViewById<AppCompatTextView>(R.id.go_to_settings)
        rlCamera = view.findViewById<RelativeLayout>(R.id.rl_camera)
        rlGallery = view.findViewById<RelativeLayout>(R.id.rl_gallery)
        importLayout = view.findViewById<ConstraintLayout>(R.id.cl_import)
        tvImportFiles = view.findViewById<AppCompatTextView>(R.id.tv_import)

        val analytics = Firebase.analytics
        firebaseAnalytics = analytics

        fileOptionsSheet = FileOptionsUriBottomSheet()
        sheetHelper = DialogUtils()
        detailsSheet = DetailsBottomSheetUri()

        val activity = requireActivity()
        // A host that is not an ActivityHost gives ActivityDelegate a null argument instead of
        // failing a cast.
        val activityHost = when (activity) {
            is ActivityHost -> activity
            else -> null
        }

        activityDelegate = ActivityDelegate(7, activityHost)

        // Search is hidden, search-all shown, and purchase shown only when not purchased. The
        // calls are null-checked, so nothing changes while the menu is not yet inflated.
        getActivity()?.let { activity ->
            (activity as MainNavigationActivity).run {
                menu?.findItem(R.id.menu_search)?.isVisible = false
                menu?.findItem(R.id.menu_search_all)?.isVisible = true
                if (!isPurchased) {
                    menu?.findItem(R.id.menu_purchase)?.isVisible = true
                }
                val name = activity.getString(R.string.files_cap)
                supportActionBar?.title = name
            }
        }

        // The adapter starts empty; content arrives through the filesLive observer.
        val emptyList = ArrayList<Any>()
        adapter = FileListAdapter(requireActivity(), emptyList, itemClickCallback)
        // Passing null removes the item animator, so list changes are applied without animation.
        recyclerView.setItemAnimator(null as androidx.recyclerview.widget.RecyclerView.ItemAnimator?)
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = adapter

        goToSettingsTv.setOnClickListener(this)
        rlCamera.setOnClickListener(this)
        rlGallery.setOnClickListener(this)
        importLayout.setOnClickListener(this)
        tvImportFiles.setOnClickListener(this)

        // Both observers use viewLifecycleOwner, so they detach when the view is destroyed and
        // never update views from an earlier view instance.
        homeViewModel.filesLive.observe(viewLifecycleOwner, LiveDataObserverLambda2(
            ObserverLambda(this, 0), 6
        ))

        homeViewModel.statusLive.observe(viewLifecycleOwner, LiveDataObserverLambda2(
            ObserverLambda(this, 1), 6
        ))

        // Called after both observers are registered.
        homeViewModel.refresh(false)
    }

    companion object {
        /**
         * Passing the fragment to startActivityFromFragment routes the result to its
         * onActivityResult, where code 33 has no branch and falls to the else case.
         */
        fun openReorderScreen(fragment: FragmentPdf, activity: FragmentActivity, filePath: String, updatedPassword: String) {
            val intent = Intent(activity, ReorderActivity::class.java)
            intent.putExtra("pdf_path", filePath)
            intent.putExtra("password", updatedPassword)
            intent.putExtra("isFromCreatedScreen", false)
            activity.startActivityFromFragment(fragment, intent, 33)
        }
    }

    // -1 leaves both layouts unchanged; 0 shows the empty state, anything else the import layout
    fun setImportVisibility(files: Int) {
        // Both branches assign each val exactly once; for example, files = 5 gives import VISIBLE
        // and empty GONE.
        val visibility: Int
        val noFilesVisibility: Int

        if (files != -1) {
            if (files == 0) {
                visibility = View.GONE
                noFilesVisibility = View.VISIBLE
            } else {
                visibility = View.VISIBLE
                noFilesVisibility = View.GONE
            }
            importLayout.visibility = visibility
            noFilesLayout.visibility = noFilesVisibility
        }
    }

}
