/*
 * Bundles four background jobs into one Runnable, selected by an integer type that only the public
 * constructors set, each storing its four arguments in first through fourth in order. run()
 * switches on that type and casts the fields back to the types the matching constructor took, so
 * constructor argument order and the casts must stay aligned. The password branch encrypts a PDF
 * and posts NavigationTask or WrongPasswordTask results to the activity's UI thread. The create
 * branch fills PdfOptions, makes an output folder and hands the work to ImageViewerViewModel. The
 * open branch calls openFileFromIntent, and the last branch resets a password dialog's controls.
 */
package background

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.system.ErrnoException
import android.system.OsConstants
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity

import com.google.android.material.button.MaterialButton
import com.itextpdf.text.ExceptionConverter
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Objects

import androidx.core.content.ContextCompat

import app.main.NavigationTask

import dialogs.WrongPasswordTask

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.PdfOptions

import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.home.HomeFragment
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageViewerViewModel
import zalrorio.camscanner.documentscanner.scannerapp.ui.pdfview.PdfViewerActivity

/**
 * Private, so the type code and the field contents checked in run() can only come from the four
 * constructors below: 1 for password PDF, 2 for create, 3 for open and 4 for wrong password.
 */
class TaskRunnable private constructor(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?
) : Runnable {

    /*
     * WRONG PASSWORD
     */
    constructor(
        progressBar: ProgressBar,
        positiveButton: MaterialButton,
        negativeButton: MaterialButton,
        password: EditText
    ) : this(4, progressBar, positiveButton, negativeButton, password)

    /*
     * OPEN PDF
     */
    constructor(
        skuList: List<*>,
        activity: PdfViewerActivity,
        savedInstanceState: Bundle?,
        uri: Uri?
    ) : this(3, skuList, activity, savedInstanceState, uri)

    /*
     * PASSWORD PDF
     */
    constructor(
        activity: MainNavigationActivity,
        filePath: String,
        password: EditText,
        file: File
    ) : this(1, activity, filePath, password, file)

    /*
     * CREATE PDF
     */
    constructor(
        fragment: HomeFragment,
        homeTable: HomeTable,
        activity: FragmentActivity,
        navigationActivity: FragmentActivity
    ) : this(2, fragment, homeTable, activity, navigationActivity)

    override fun run() {
        // Any type other than 1, 2 or 3 falls to the else branch, which the wrong-password
        // constructor reaches with 4.
        when (type) {
            1 -> {
                val activity = first as MainNavigationActivity
                val filePath = second as String
                val password = third as EditText
                val file = fourth as File
                // The try block returns on success, so the final runOnUiThread only posts the
                // runnable chosen by a catch clause.
                val runnable: Runnable = try {
                    activity.encryptPdf(filePath, password.text.toString(), file)
                    // Posted in this order, so NavigationTask 1 is queued on the UI thread before
                    // NavigationTask 2.
                    activity.runOnUiThread(NavigationTask(activity, 1))
                    activity.runOnUiThread(NavigationTask(activity, 2))
                    return
                } catch (e: BadPasswordException) {
                    // Catch clauses are tried in order, so a wrong password is reported by its own
                    // task before the general handler can see it.
                    WrongPasswordTask(activity, password)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // 1 when the device ran out of storage
                    var result = -1
                    // The storage check looks one or two levels down the cause chain. It checks an
                    // IOException wrapping an ErrnoException, an ExceptionConverter whose wrapped
                    // exception has an ErrnoException cause, or a direct ErrnoException. Only
                    // errno ENOSPC, no space left on device, sets result to 1.
                    val cause = e.cause
                    if (cause is IOException) {
                        val ioCause = cause.cause
                        if (ioCause is ErrnoException) {
                            if (ioCause.errno == OsConstants.ENOSPC) {
                                result = 1
                            }
                        } else if (cause is InvalidPdfException) {
                            // An InvalidPdfException cause posts NavigationTask 3 and returns,
                            // skipping the storage-based choice.
                            activity.runOnUiThread(NavigationTask(activity, 3))
                            return
                        }
                    } else if (cause is ExceptionConverter) {
                        val wrappedCause = cause.exception.cause
                        if (wrappedCause is ErrnoException) {
                            if (wrappedCause.errno == OsConstants.ENOSPC) {
                                result = 1
                            }
                        }
                    } else if (cause is ErrnoException) {
                        if (cause.errno == OsConstants.ENOSPC) {
                            result = 1
                        }
                    }
                    // For example, a direct ErrnoException cause with ENOSPC gives task 4, while
                    // any other cause, or none at all, gives task 5.
                    NavigationTask(activity, if (result == 1) 4 else 5)
                }
                activity.runOnUiThread(runnable)
            }

            2 -> {
                val fragment = first as HomeFragment
                val homeTable = second as HomeTable
                val activity = third as FragmentActivity
                val navigationActivity = fourth as FragmentActivity
                val options = PdfOptions()
                val list = fragment.homeViewModel.getImages(homeTable.id)
                fragment.firebaseAnalytics.logEvent("IMAGE_VIEW_CONVERT_PDF", null)
                // The pattern gives 14 digits, year through second, with no separators, and the
                // one stamp is reused for every name below.
                val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())

                // create pdf settings
                options.paperSize = activity.getString(R.string.a4)
                options.scaleMode = "maintain_aspect_ratio"
                options.pageNumberStyle = "pg_num_style_page_x_of_n"
                options.masterPwd = false
                options.fileName = "PdfScan_$timeStamp"
                // getColor(int, Theme) exists only from API 23, so older devices go through
                // ContextCompat.
                options.backgroundColor = if (Build.VERSION.SDK_INT >= 23) {
                    activity.resources.getColor(R.color.always_white, null)
                } else {
                    ContextCompat.getColor(activity, R.color.always_white)
                }

                // folder and path
                val filterFolder = File(activity.filesDir, "Filter")
                // mkdir creates only one level, so the Filter folder has to exist before the
                // timestamped folder inside it can be made.
                if (!filterFolder.exists()) {
                    filterFolder.mkdir()
                }
                // The same timestamp names the output file, its folder and fragment.selectedPath.
                val finalDirectory = File(filterFolder, "PdfScan_$timeStamp")
                if (!finalDirectory.exists()) {
                    finalDirectory.mkdir()
                }
                fragment.selectedPath = "PdfScan_$timeStamp"
                val imageViewerViewModel: ImageViewerViewModel = fragment.imageViewerViewModel
                val path = finalDirectory.path
                // Requires the fourth argument to be a MainNavigationActivity, even though the
                // constructor accepts any FragmentActivity; otherwise this cast throws
                // ClassCastException.
                val isPremium = (navigationActivity as MainNavigationActivity).isPremiumUser
                // The source is the table's own entry under Filter, while path is the freshly
                // created output folder.
                val sourcePath = File(activity.filesDir, "Filter/" + homeTable.fileName).path
                imageViewerViewModel.createPdf(list, options, path, isPremium, sourcePath)
            }

            3 -> {
                val skuList = first as List<*>
                val activity = second as PdfViewerActivity
                val savedInstanceState = third as Bundle?
                val uri = fourth as Uri?
                var restored = false
                // Whatever branch is taken, openFileFromIntent runs once. With saved state the
                // call happens inside this block and then returns; in every other case execution
                // reaches the call below.
                if (skuList.isNotEmpty() && !activity.adapterManager.isAppPurchased) {
                    if (savedInstanceState != null) {
                        restored = true
                        savedInstanceState.getInt("SCREEN_RESTART")
                        activity.openFileFromIntent(uri)
                    }
                    if (restored) {
                        return
                    }
                }
                activity.openFileFromIntent(uri)
            }

            else -> {
                val progressBar = first as ProgressBar
                val positiveButton = second as Button
                val negativeButton = third as Button
                val password = fourth as EditText
                // Android views may only be changed on the main thread. This branch hides the
                // progress bar and brings back both buttons and the editable password field with
                // an error message.
                progressBar.visibility = View.GONE
                positiveButton.visibility = View.VISIBLE
                negativeButton.visibility = View.VISIBLE
                password.isEnabled = true
                password.error = "Enter valid password"
            }
        }
    }
}
