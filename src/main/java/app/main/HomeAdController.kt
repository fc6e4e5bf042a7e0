/*
 * Reacts to LiveData changes and to loaded AdMob native ads for the main navigation activity,
 * writing the results back into that activity's fields and views. The mode chosen at construction
 * sets how onChanged behaves: mode 0 copies a count from a ConvertCount value. Any other mode
 * marks the user as non-premium, detaches the activity's purchase observer, and starts
 * interstitial, native and Facebook native ad loads according to boolean preference flags. For the
 * AdMob native load it registers a new instance with mode 2 as the listener, so onNativeAdLoaded
 * later replaces the activity's shimmer placeholder with the inflated ad view.
 */
package app.main

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.files.AdManager
import app.files.PreferenceAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.newpurchase.ConvertCount

class HomeAdController(val activity: MainNavigationActivity, val mode: Int) :
    Observer<Any?>, NativeAd.OnNativeAdLoadedListener {
    /**
     * In the non-zero branch the received value is never read; only the fact that a change arrived
     * triggers the ad setup.
     */
    override fun onChanged(o: Any?) {
        when (mode) {
            0 -> {
                // A null value leaves permissionRetryCount unchanged, and a non-null value that is
                // not a ConvertCount fails the cast.
                val statusResult = o as ConvertCount?
                if (statusResult != null) {
                    activity.permissionRetryCount = statusResult.count
                }
            }

            else -> {
                // The purchase observer is detached from the billing load state LiveData before
                // this user is treated as non-premium and ads start loading.
                val purchaseObserver = activity.purchaseObserver
                if (purchaseObserver != null) {
                    activity.billingViewModel.loadState
                        .removeObserver(purchaseObserver)
                }
                // The interstitial is requested only when the reader_E_inter_admob flag is on and
                // canShowAds passes; the AdManager singleton does the loading with the unit id
                // from R.string.admob_read_inter.
                if (activity.adsAdapter.prefs.getBoolean("reader_E_inter_admob", false)) {
                    if (canShowAds(activity.adsAdapter)) {
                        val admobAdManager: AdManager = AdManager.getInstance()
                        val admobMain = activity.getString(R.string.admob_read_inter)
                        admobAdManager.loadAdmobAd(admobMain)
                    }
                }
                activity.isPremiumUser = false
                // With home_native_admob on, AdMob is tried first, and the Facebook banner is used
                // only when canShowAds rejects AdMob and home_native_fb is on. With
                // home_native_admob off, home_native_fb alone decides. When neither path runs, the
                // shimmer is left as it was.
                if (activity.adsAdapter.prefs.getBoolean("home_native_admob", false)) {
                    if (canShowAds(activity.adsAdapter)) {
                        // The shimmer acts as a placeholder until onNativeAdLoaded hides it.
                        activity.shimmerFrameLayout.visibility = View.VISIBLE
                        activity.shimmerFrameLayout.startShimmer()
                        AdLoader.Builder(
                            activity.applicationContext,
                            activity.resources.getString(R.string.native_Ad_main)
                        )
                            .forNativeAd(HomeAdController(activity, 2))
                            .withAdListener(HomeAdListener(activity))
                            .build()
                            .loadAd(AdRequest.Builder().build())
                    } else if (activity.adsAdapter.prefs
                            .getBoolean("home_native_fb", false)
                    ) {
                        activity.shimmerFrameLayout.visibility = View.VISIBLE
                        activity.shimmerFrameLayout.startShimmer()
                        activity.loadNativeBannerAd()
                    }
                } else if (activity.adsAdapter.prefs.getBoolean("home_native_fb", false)) {
                    activity.shimmerFrameLayout.visibility = View.VISIBLE
                    activity.shimmerFrameLayout.startShimmer()
                    activity.loadNativeBannerAd()
                }
                activity.isProcessing = true
                // The Facebook exit native ad is loaded whatever the preference flags or
                // canShowAds say, and is kept on the activity with a NativeAdTracker listener.
                val facebookNativeAd = com.facebook.ads.NativeAd(
                    activity,
                    activity.getString(R.string.native_fb_exit)
                )
                activity.facebookNativeAd = facebookNativeAd
                val nativeAdListener = NativeAdTracker(activity)
                facebookNativeAd.loadAd(
                    facebookNativeAd.buildLoadAdConfig()?.withAdListener(
                        nativeAdListener
                    )
                        ?.build()
                )
                // If optionsMenu is still null, this call shows no purchase item.
                val menuItem = activity.optionsMenu?.findItem(R.id.menu_purchase)
                menuItem?.setVisible(true)
            }
        }
    }

    // Ads are shown only while the click limit is not reached and the app was installed from Google Play.
    private fun canShowAds(adapter: PreferenceAdapter): Boolean {
        Log.d("PreferenceAdapter", "ad click is " + adapter.adClickedCount)
        Log.d("PreferenceAdapter", "remote ad count is " + adapter.adCount)
        // Example: adCount 3 with 2 clicks passes on to the installer check, while 3 clicks
        // returns false; adCount 0 with 0 clicks also returns false.
        if (adapter.adCount >= 0 && adapter.adClickedCount < adapter.adCount) {
            // getInstallerPackageName can return null, for example for sideloaded installs, and
            // that gives false here.
            val installer = activity.packageManager?.getInstallerPackageName(activity.packageName)
            return installer != null && installer == "com.android.vending"
        }
        return false
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // An ad that arrives after the activity has started finishing, or during a configuration
        // change, is destroyed instead of being attached to views that are going away.
        if (activity.isFinishing || activity.isChangingConfigurations) {
            nativeAd.destroy()
            return
        }
        // The previous ad is destroyed before the reference is replaced, so the activity holds one
        // live native ad at a time.
        activity.nativeAd?.destroy()
        activity.nativeAd = nativeAd
        val adView = activity.layoutInflater.inflate(R.layout.ad_unified, null) as NativeAdView
        if (adView.parent != null) {
            val parent = adView.parent as ViewGroup
            parent.removeView(adView)
        }
        // Set other ad assets.
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        (adView.headlineView as TextView).text = nativeAd.headline

        // The body falls back to the advertiser text. The body and call-to-action use INVISIBLE,
        // which keeps their layout space, while a missing icon uses GONE, which collapses it.
        if (nativeAd.body == null) {
            if (nativeAd.advertiser == null) {
                adView.bodyView.visibility = View.INVISIBLE
            } else {
                adView.bodyView.visibility = View.VISIBLE
                (adView.bodyView as TextView).text = nativeAd.advertiser
            }
        } else {
            adView.bodyView.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView.visibility = View.INVISIBLE
        } else {
            adView.callToActionView.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            adView.iconView.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon.drawable)
            adView.iconView.visibility = View.VISIBLE
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd)
        activity.frameLayout.visibility = View.VISIBLE
        // The container is cleared before the new view is added, so repeated loads do not stack ad
        // views; the shimmer is hidden afterwards.
        activity.frameLayout.removeAllViews()
        activity.frameLayout.addView(adView)
        activity.shimmerFrameLayout.visibility = View.GONE
        activity.shimmerFrameLayout.stopShimmer()
    }
}
