package zalrorio.camscanner.documentscanner.scannerapp.ui.eraser

import app.files.RewardedAdLoadListener

/** Told by the eraser's pager when a page's image is in place: the loader goes. */
class PageLoadCallback(private val activity: EraserActivity, kind: Int) {
    fun onPageLoaded(position: Int) {
        activity.dialogUtils.dismissLoader()
    }
}

/** The eraser's rewarded-ad load: a loaded ad shows if the user still waits, a failure is told. */
class AdsUtilsLoader(private val activity: EraserActivity) : RewardedAdLoadListener {
    override fun onAdLoaded() = handleAdLoaded(activity)

    override fun onAdFailedToLoad() = handleAdFailedToLoad(activity)
}
