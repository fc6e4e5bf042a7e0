/*
 * Runs a document camera screen that takes pictures, picks gallery images and passes the gathered
 * LocalMedia list on to cropping or back to the calling activity. onCreate reads the launch
 * extras, wires every control to onClick and attaches the camera and view-model listeners. onClick
 * handles capture and flash directly, or builds an Intent that is started for a result at its end.
 * onActivityResult dispatches on request codes 2 (preview), 5 (single gallery pick), 6 (crop), 7
 * (file screen) and 188 (multi gallery pick). needResult decides whether images go back through
 * setResult or on to CropImagesActivity.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.camera

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.firebase.analytics.FirebaseAnalytics
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Flash
import app.files.PictureSelectorHelper
import viewmodel.CapturedImageListener
import viewmodel.ImageViewModel
import viewmodel.PictureBitmapCallback
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.base.BaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.createscreen.FileCreateScreen
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity
import zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.ImagePreviewActivity
import zalrorio.camscanner.documentscanner.scannerapp.widget.CircularTextView

class CameraActivity : BaseActivity(), View.OnClickListener {
    /**
     * When true, the images are returned to the caller under "IMAGES" and the activity finishes,
     * instead of being sent to CropImagesActivity.
     */
    var needResult = false
    lateinit var cameraView: CameraView
    lateinit var captureButton: ImageView
    lateinit var flashButton: ImageView
    lateinit var backButton: ImageView
    var toast: Toast? = null
    lateinit var cameraViewModel: ImageViewModel
    lateinit var countView: CircularTextView
    lateinit var saveButton: TextView
    lateinit var imagesCard: MaterialCardView
    lateinit var galleryButton: ImageView
    lateinit var capturedPreview: ImageView
    /**
     * The current image list; it is replaced whole by the lists that come back from preview and
     * crop, and its last item drives the thumbnail.
     */
    var selectedMedia = ArrayList<LocalMedia>()
    lateinit var progressBar: ProgressBar
    lateinit var analytics: FirebaseAnalytics
    /**
     * 1 means flash off and 0 means torch; it starts at 1 to match the Flash.OFF set in onCreate.
     */
    var flashState = 1
    /**
     * Stays -1 unless the launch intent carries "position"; any value of 0 or more switches the
     * gallery to a single pick answered through request code 5.
     */
    var position = -1

    /**
     * -1 means no id was given; the value is forwarded as "id" to crop and preview, and for multi
     * gallery picks it decides whether the crop result is awaited.
     */
    var selectedId = -1

    /**
     * Set by the page viewer's retake: the one picture taken goes back as "retake_pic".
     */
    var isRetake = false

    override fun setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider returns the same ImageViewModel for this activity across configuration
        // changes.
        cameraViewModel = ViewModelProvider(this)[ImageViewModel::class.java]
        selectedMedia = ArrayList()
        analytics = FirebaseAnalytics.getInstance(this)


        progressBar = findViewById(R.id.progressbar)!!
        cameraView = findViewById(R.id.camera_view)!!
        captureButton = findViewById(R.id.iv_capture)!!
        flashButton = findViewById(R.id.iv_flash)!!
        backButton = findViewById(R.id.iv_back)!!
        countView = findViewById(R.id.tv_count)!!
        imagesCard = findViewById(R.id.cv_image)!!
        galleryButton = findViewById(R.id.iv_gallery)!!
        saveButton = findViewById(R.id.tv_save)!!
        capturedPreview = findViewById(R.id.iv_captured)!!

        // The default 0 is never used, because the extra is read only when present; without it,
        // position stays -1.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0)
        }

        if(intent.hasExtra("id")) {
            selectedId = intent.getIntExtra("id", -1)
        }

        if(intent.hasExtra("need_result")) {
            needResult = intent.getBooleanExtra("need_result", false)
        }

        isRetake = intent.getBooleanExtra("is_retake", false)

        // The observer is tied to this activity's lifecycle, so it is not called after the
        // activity is destroyed.
        cameraViewModel.result
            .observe(this@CameraActivity, CapturedImageListener(this@CameraActivity, 0))
        captureButton.setOnClickListener(this)
        flashButton.setOnClickListener(this)
        backButton.setOnClickListener(this)
        galleryButton.setOnClickListener(this)
        imagesCard.setOnClickListener(this)
        saveButton.setOnClickListener(this)

        // CameraView opens and closes the camera along with this activity's lifecycle.
        cameraView.setLifecycleOwner(this)
        // Starts with the flash off, which matches the initial flashState of 1.
        cameraView.setFlash(Flash.OFF)
        cameraView.addCameraListener(PictureBitmapCallback(this@CameraActivity))
    }

    override fun onClick(view: View?) {
        var intent: Intent? = null
        var requestCode = 0
        when (view?.id) {
            // Shows progress and blocks the other controls so no second capture or navigation
            // starts while a picture is taken; enableControls reverses exactly these changes.
            R.id.iv_capture->{
                progressBar.setVisibility(View.VISIBLE)
                captureButton.setVisibility(View.INVISIBLE)
                saveButton.setClickable(false)
                galleryButton.setClickable(false)
                flashButton.setClickable(false)
                imagesCard.setClickable(false)
                cameraView.takePicture()
            }

            R.id.iv_flash -> {
                // Cancels the previous toast so repeated taps replace the message instead of
                // queuing several.
                toast?.cancel()
                // Two states alternate. From 1 (off), a tap sets torch and 0; from 0, a tap sets
                // off and flashState++ makes it 1 again.
                if (flashState == 0) {
                    flashState++
                    toast = Toast.makeText(
                        this@CameraActivity,
                        getString(R.string.flash_off), Toast.LENGTH_SHORT
                    )
                    flashButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_flash_off
                        )
                    )
                    cameraView.setFlash(Flash.OFF)
                } else if (flashState == 1) {

                    //TORCH: keeps the flash on.
                    flashState = 0
                    toast = Toast.makeText(
                        this@CameraActivity,
                        getString(R.string.flash_torch), Toast.LENGTH_SHORT
                    )
                    flashButton.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_flash_on
                        )
                    )
                    cameraView.setFlash(Flash.TORCH)
                }
                toast?.setGravity(Gravity.TOP, 0, 50)
                toast?.show()
            }
            R.id.iv_back->onBackPressed()
            R.id.iv_gallery -> {
                analytics.logEvent("CAMERA_SCREEN_GALLERY", null)
                // The defaults 500, 2 and code 188 serve the multi-pick path; a position of 0 or
                // more switches to 1, 1 and code 5, so the pick comes back through the single-pick
                // branch.
                var allowedCount = 500
                var maxSelection = 2
                var requestCode2 = 188
                if(position >= 0) {
                    allowedCount = 1
                    maxSelection = 1
                    requestCode2 = 5
                }
                PictureSelectorHelper.openPictureSelector(this@CameraActivity,
                    null ,
                    allowedCount,
                    maxSelection,
                    requestCode2)
            }
            R.id.tv_save -> {
                // With needResult, the current list goes straight back to the caller; this local
                // intent shadows the outer one and the early return skips the launch below.
                if(needResult) {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("IMAGES", selectedMedia)
                    setResult(RESULT_OK, intent)
                    finish()
                    return
                } else {
                    analytics.logEvent("CAMERA_SCREEN_DONE", null)
                    intent = Intent(this@CameraActivity, CropImagesActivity::class.java)
                    intent.putParcelableArrayListExtra("IMAGES", selectedMedia)
                    intent.putExtra("id", selectedId)
                    // The crop screen answers through request code 6.
                    requestCode = 6
                }
            }
            R.id.cv_image -> {
                analytics.logEvent("CAMERA_SCREEN_IMG_PREVIEW", null)
                intent = Intent(this@CameraActivity, ImagePreviewActivity::class.java)
                intent.putParcelableArrayListExtra("LIST", selectedMedia)
                intent.putExtra("id", selectedId)
                // The preview screen answers through request code 2 with the edited list under
                // "Result".
                requestCode = 2
            }
            else -> {

            }
        }
        // Only save (without needResult) and the thumbnail card set an intent; capture, flash,
        // back and gallery leave it null, so nothing is started for them.
        if(intent != null) {
            startActivityForResult(intent, requestCode)
        }

    }

    /**
     * Used when the list becomes empty: it hides the count, the thumbnail card and save, so only
     * the gallery button stays reachable.
     */
    fun showGalleryOnly() {
        countView.visibility = View.GONE
        imagesCard.visibility = View.GONE
        galleryButton.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    /**
     * Undoes what the capture branch of onClick disabled: it hides progress, shows the capture
     * button and makes the other controls clickable again.
     */
    fun enableControls() {
        progressBar.setVisibility(View.GONE)
        captureButton.setVisibility(View.VISIBLE)
        saveButton.setClickable(true)
        galleryButton.setClickable(true)
        flashButton.setClickable(true)
        imagesCard.setClickable(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2 -> {
                // A confirmed preview only refreshes the screen. For example, three items show the
                // third image and the count "3"; an empty list leaves only the gallery button.
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return
                    }
                    // Throws if the returned intent lacks a "Result" list.
                    selectedMedia = data.getParcelableArrayListExtra("Result")!!
                    if (selectedMedia.size > 0) {
                        Glide.with(this@CameraActivity)
                            .load(selectedMedia[selectedMedia.size - 1].getRealPath())
                            .into(capturedPreview)
                        countView.text = "" + selectedMedia.size
                    } else {
                        showGalleryOnly()
                    }
                    return
                }
                // Any other result that still carries "Result" is treated as done. The list is
                // refreshed, then either sent to crop via code 6, or returned to the caller before
                // the activity finishes.
                if (data == null) {
                    return
                }
                selectedMedia = data.getParcelableArrayListExtra("Result")!!
                if (selectedMedia.size > 0) {
                    Glide.with(this@CameraActivity)
                        .load(selectedMedia[selectedMedia.size - 1].getRealPath())
                        .into(capturedPreview)
                    countView.text = "" + selectedMedia.size
                }
                if (!needResult) {
                    val intent = Intent(this@CameraActivity, CropImagesActivity::class.java)
                    intent.putParcelableArrayListExtra("IMAGES", selectedMedia)
                    intent.putExtra("id", selectedId)
                    startActivityForResult(intent, 6)
                    return
                } else {
                    val intent = Intent()
                    intent.putParcelableArrayListExtra("IMAGES", selectedMedia)
                    setResult(RESULT_OK, intent)
                }
                finish()
            }
            7 -> {
                if (resultCode == RESULT_OK) {
                    // A confirmed file screen also closes the camera; any other result leaves it
                    // open.
                    finish()
                }
            }
            188 -> {
                if (resultCode == RESULT_OK) {
                    // Handle gallery request
                    val selectionResult = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    // The gallery list replaces nothing in selectedMedia; it is either returned
                    // directly or handed to crop on its own.
                    if (needResult) {
                        val intent = Intent()
                        intent.putParcelableArrayListExtra("IMAGES", selectionResult)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        val intent = Intent(this@CameraActivity, CropImagesActivity::class.java)
                        intent.putExtra("IS_FROM_GALLERY", true)
                        intent.putParcelableArrayListExtra("IMAGES", selectionResult)
                        // With an id, the crop result is awaited through code 6; without one, the
                        // crop screen replaces this activity, which finishes at once.
                        if (selectedId != -1) {
                            intent.putExtra("id", selectedId)
                            startActivityForResult(intent, 6)
                        } else {
                            startActivity(intent)
                            finish()
                        }
                    }
                }

            }
            5 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val selectionResult = PictureSelector.obtainMultipleResult(data) as ArrayList<LocalMedia>
                    // Only the first picked item is returned, under "result"; an empty pick keeps
                    // the camera open.
                    if (selectionResult.size > 0) {
                        val result = selectionResult[0]
                        val intent = Intent()
                        intent.putExtra("result", result)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }

            6 -> {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return
                    }
                    // Without a "pics" list, the crop's long "id" extra (default -1) opens
                    // FileCreateScreen, answered through code 7; with a list, the paths are passed
                    // straight back to the caller.
                    if (data.getStringArrayListExtra("pics") == null) {
                        startActivityForResult(Intent(this, FileCreateScreen::class.java).apply {
                            putExtra("id", data.getLongExtra("id", -1))
                        }, 7)
                    } else {
                        val intent = Intent()
                        intent.putStringArrayListExtra("pics", data.getStringArrayListExtra("pics"))
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }else if(resultCode == 0) {
                    if (data == null) {
                        return
                    }
                    selectedMedia = data.getParcelableArrayListExtra("Result")!!
                    if (selectedMedia.size > 0) {
                        Glide.with(this@CameraActivity)
                            .load(selectedMedia[selectedMedia.size - 1].getRealPath())
                            .into(capturedPreview)
                        countView.text = "" + selectedMedia.size
                    } else {
                        showGalleryOnly()
                    }
                }
            }
        }
    }
}
