// The helpers that WelcomeScreenActivity (the screen a PDF sent from another app opens on) names.
package unnamed

import android.content.Intent
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import zalrorio.camscanner.documentscanner.scannerapp.ui.WelcomeScreenActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.postPurchaseLaunch
import zalrorio.camscanner.documentscanner.scannerapp.ui.showCachedInterstitial

/** The step after the consent request; complete once it was answered. */
typealias PendingTask = TaskCompletionSource<Void>

/**
 * The consent request's answer (either way), the remote config fetch and the permission result of
 * the welcome screen.
 */
class WelcomeCallback(val activity: WelcomeScreenActivity) :
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnCompleteListener<Boolean>, ActivityResultCallback<Boolean> {

    override fun onConsentInfoUpdateSuccess() = consentAnswered()

    override fun onConsentInfoUpdateFailure(error: FormError) = consentAnswered()

    /** The launch goes on now when the screen is in front, else when onResume finds the task. */
    private fun consentAnswered() {
        val pending = PendingTask()
        pending.setResult(null)
        activity.pendingTask = pending
        if (activity.isAppInForeground) {
            pending.task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuccessListenerAdapter(23, ResumeCallback(activity, 0)))
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        Log.d("WelcomeScreenActivity", "remote config fetched: ${task.isSuccessful}")
    }

    /** Nothing launches the permission request of this screen. */
    override fun onActivityResult(granted: Boolean) {
    }
}

/** Goes on with the launch once consent was answered: the viewer for a PDF, else the purchase screen. */
class ResumeCallback(val activity: WelcomeScreenActivity, kind: Int) : Runnable {
    override fun run() {
        if (Intent.ACTION_VIEW == activity.launchIntent?.action) {
            showCachedInterstitial(activity)
        } else {
            postPurchaseLaunch(activity)
        }
    }
}

class SuccessListenerAdapter(kind: Int, private val callback: Runnable) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = callback.run()
}

/** A purchase went through while the welcome screen waits: it goes on as once the splash is done. */
class ActivityObserver(kind: Int, val activity: WelcomeScreenActivity) : Observer<Boolean> {
    override fun onChanged(purchased: Boolean?) {
        if (purchased == true) {
            activity.countDownMillis = 0
            activity.countDownTimer?.cancel()
            if (Intent.ACTION_VIEW == activity.launchIntent?.action) activity.openPdfViewer() else activity.navigateToHome()
        }
    }
}

/** Started on a thread by the welcome screen: readies the ad SDK off the main thread. */
class WorkerTask(kind: Int, val activity: WelcomeScreenActivity) : Runnable {
    override fun run() {
        MobileAds.initialize(activity)
    }
}

object DisplayCutoutHelper {
    /** Content may run into the display cutout on the short edges (API 28+). */
    fun applyShortEdges(attributes: WindowManager.LayoutParams) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
