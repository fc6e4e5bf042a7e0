/*
 * Shows a bottom-sheet dialog fragment with a button wired to ExitClickListener and, when a
 * NativeAd was passed in, a native ad view filled from that ad. onCreateDialog builds the
 * BottomSheetDialog and gives it an EditTextShowListener. onCreateView then inflates the content,
 * fills and registers the ad, and relies on that dialog already existing.
 */
package zalrorio.camscanner.documentscanner.scannerapp.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.luck.picture.lib.ExitClickListener
import app.main.EditTextShowListener
import zalrorio.camscanner.documentscanner.scannerapp.R

/**
 * A null nativeAd makes onCreateView hide the ad container instead of building an ad layout.
 */
class ExitBottomSheetFragment(
    var activity: Activity? = null,
    var nativeAd: NativeAd? = null,
) : BottomSheetDialogFragment() {

    // region Override Functions

    override fun onCreate( savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment's theme is passed through, and the show listener is attached before the
        // dialog is returned, so it is in place for the first show.
        return BottomSheetDialog(
            requireContext(),
            theme
        ).also { mDialog -> mDialog.setOnShowListener(EditTextShowListener(mDialog)) }
    }

    // endregion

    // region Override Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_exit_bottom_sheet, container, false)

        view.findViewById<Button>(R.id.bt_exit).setOnClickListener(ExitClickListener(this))

        val adContainer = view.findViewById<NativeAdLayout>(R.id.native_ad_container)
        if(nativeAd == null) {
            adContainer.visibility = View.GONE
        } else {
            adContainer.visibility = View.VISIBLE
            // Clears any earlier view registration of this ad before it is bound to the newly
            // inflated layout below.
            nativeAd!!.unregisterView()
            // Inflated without a parent and then added to the container by hand, so the container
            // owns the ad layout.
            val adView: LinearLayoutCompat = LayoutInflater.from(requireActivity()).inflate(R.layout.ad_fb_exit_layout, null, false) as LinearLayoutCompat
            adContainer.addView(adView)

            val nativeAdIcon: MediaView? = adView.findViewById(R.id.native_ad_icon)
            val nativeAdMedia: MediaView? = adView.findViewById(R.id.native_ad_media)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val nativeAdCallToAction = adView.findViewById<AppCompatButton>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdTitle.text = nativeAd!!.advertiserName
            nativeAdBody.text = nativeAd!!.adBodyText
            // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when
            // an ad has no call to action.
            nativeAdCallToAction.visibility =
                if (nativeAd!!.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd!!.adCallToAction

            // Create a list of clickable views
            val clickableViews = ArrayList<View>()
            // Only the title and the call-to-action button are passed as clickable; the body text
            // is left out of the list.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Binds the ad to the whole ad layout; the media and icon views are nullable finds, so
            // a layout without those ids still gets registered.
            nativeAd!!.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        }

        // The dialog exists here because onCreateDialog runs before onCreateView; tapping outside
        // the sheet dismisses it.
        dialog!!.setCanceledOnTouchOutside(true)
        return view
    }
    // endregion
}
