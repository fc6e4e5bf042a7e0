/*
 * Runs only while the welcome activity is in the foreground. It first starts the PDF viewer for
 * the launch intent, then asks the ad manager how many interstitials are cached under the splash
 * key, and shows one if there are any.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui

import app.files.AdManager
import app.files.InterstitialCallback
import com.luck.picture.lib.app.PictureAppMaster

import zalrorio.camscanner.documentscanner.scannerapp.MyApplication
import zalrorio.camscanner.documentscanner.scannerapp.R

internal fun showCachedInterstitial(activity: WelcomeScreenActivity) {
    val screen = activity
    if (screen.isAppInForeground) {
        screen.openPdfViewer()
        val myApplication = PictureAppMaster.getInstance().appContext as MyApplication?
        val cachedCount =
            if (myApplication != null && myApplication.adManager != null) AdManager.getCachedCount(
                screen.getString(R.string.splash_cache_inter)
            ) else 0
        // The count falls to 0 when the application or its ad manager is missing, so nothing is
        // shown in that case.
        if (cachedCount > 0) {
            val myApplication2 = PictureAppMaster.getInstance().appContext as MyApplication?
            if (myApplication2 != null && myApplication2.adManager != null) {
                AdManager.showCached(
                    screen.getString(R.string.splash_cache_inter),
                    screen, InterstitialCallback(screen)
                )
            }
        }
    }
}
