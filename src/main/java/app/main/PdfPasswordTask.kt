/*
 * Tries to unlock a PDF with the password typed into the dialog, then posts one task to the UI
 * thread that reports the outcome. A wrong password posts PasswordErrorTask with the progress bar,
 * buttons and input field. Other exceptions are sorted by their cause chain into an invalid-PDF
 * code, an out-of-space code or a general failure code, each passed to DialogResultTask.
 */
package app.main

import android.system.ErrnoException
import android.system.OsConstants
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.itextpdf.text.ExceptionConverter
import com.itextpdf.text.exceptions.BadPasswordException
import com.itextpdf.text.exceptions.InvalidPdfException
import java.io.File
import java.io.IOException
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity

class PdfPasswordTask(
    val activity: MainNavigationActivity,
    val filePath: String,
    val passwordInput: EditText,
    val pdfFile: File,
    val alertDialogBuilder: AlertDialog,
    val progressBar: ProgressBar,
    val positiveButton: MaterialButton,
    val negativeButton: MaterialButton
) :
    Runnable {
    override fun run() {
        try {
            // The password is read from the input when run executes. If unlockPdf returns
            // normally, the two-argument DialogResultTask constructor reports success.
            activity.unlockPdf(filePath, passwordInput.text.toString(), pdfFile)
            activity.runOnUiThread(DialogResultTask(activity, alertDialogBuilder))
        } catch (e: BadPasswordException) {
            activity.runOnUiThread(
                PasswordErrorTask(
                    progressBar,
                    positiveButton,
                    negativeButton,
                    passwordInput,
                    activity
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // 1 marks a "no space left on device" failure
            var resourceId = -1
            // Three cause shapes are checked, each only one or two levels deep: an IOException
            // wrapping an ErrnoException, an ExceptionConverter whose wrapped exception has an
            // ErrnoException cause, and a direct ErrnoException. An ENOSPC nested any deeper gets
            // the general code.
            if (e.cause is IOException) {
                if ((e.cause as IOException).cause is ErrnoException) {
                    val errnoCode = ((e.cause as IOException).cause as ErrnoException).errno
                    if (errnoCode == OsConstants.ENOSPC) {
                        resourceId = 1
                    }
                } else if (e.cause is InvalidPdfException) {
                    activity.runOnUiThread(
                        DialogResultTask(
                            alertDialogBuilder,
                            activity, 1
                        )
                    )
                    return
                }
            } else if (e.cause is ExceptionConverter) {
                if ((e.cause as ExceptionConverter).exception.cause is ErrnoException) {
                    val errnoCode =
                        ((e.cause as ExceptionConverter).exception.cause as ErrnoException).errno
                    if (errnoCode == OsConstants.ENOSPC) {
                        resourceId = 1
                    }
                }
            } else if (e.cause is ErrnoException) {
                val errnoCode = (e.cause as ErrnoException).errno
                if (errnoCode == OsConstants.ENOSPC) {
                    resourceId = 1
                }
            }
            // Example: a cause IOException wrapping an ErrnoException with ENOSPC sets resourceId
            // to 1 and posts code 2; any other failure posts code 3.
            activity.runOnUiThread(
                DialogResultTask(
                    alertDialogBuilder,
                    activity,
                    if (resourceId == 1) 2 else 3
                )
            )
        }
    }
}
