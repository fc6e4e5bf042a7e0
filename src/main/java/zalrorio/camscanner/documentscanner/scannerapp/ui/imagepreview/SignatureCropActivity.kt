/*
 * Lets the user adjust the crop of one picked image and send the result back. onCreate resolves a
 * file path from the LocalMedia extra, turns it into a content URI and starts PrepareImageTask
 * behind a loading dialog. Tapping done copies the view's crop points and rotation onto the media
 * and asks CropImageViewModel to save it. The cropped path is observed through CropResultObserver.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import zalrorio.camscanner.documentscanner.scannerapp.R
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImageViewModel
import unnamed.ActivityEditImageCropBinding
import unnamed.BaseActivity
import zalrorio.camscanner.documentscanner.scannerapp.model.cropPoints
import zalrorio.camscanner.documentscanner.scannerapp.model.setRotationAngle
import unnamed.DialogUtils
import unnamed.LiveDataObserver
import unnamed.PrepareImageCallback
import unnamed.PrepareImageTask

class SignatureCropActivity : BaseActivity<ActivityEditImageCropBinding>(), View.OnClickListener {
    private lateinit var cropImageViewModel: CropImageViewModel
    /**
     * Left public so CropResultFinisher can dismiss the loading dialog shown here.
     */
    lateinit var dialogUtils : DialogUtils

    private var selectedMedia : LocalMedia? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityEditImageCropBinding {
        return ActivityEditImageCropBinding.inflate(inflater)
    }

    override fun setupViews() {
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_back -> finish()
            R.id.tv_done -> {
                dialogUtils.showLoading(this)
                selectedMedia?.let { media ->
                    media.cropPoints = binding.sourceImageView.cropPoints
                    media.setRotationAngle(binding.sourceImageView.getmRotation())
                    cropImageViewModel.saveCropPoints(media)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cropImageViewModel = ViewModelProvider(this)[CropImageViewModel::class.java]
        dialogUtils = DialogUtils()
        binding.ivBack.setOnClickListener(this)
        binding.tvDone.setOnClickListener(this)
        selectedMedia = intent.extras?.getParcelable("IMAGE")
        selectedMedia?.let {
            // Falls back in order: real path, then path, then original path when the media is
            // marked original, else an empty string.
            val pathPhoto = when (true) {
                (selectedMedia!!.getRealPath() != null) -> selectedMedia!!.getRealPath()
                (selectedMedia!!.getPath() != null) -> selectedMedia!!.getPath()
                selectedMedia!!.isOriginal() -> selectedMedia!!.getOriginalPath()
                else -> ""
            }
            // The authority must match a FileProvider declared in the manifest; getUriForFile
            // throws if the file lies outside that provider's configured paths.
            val imageUri =
                FileProvider.getUriForFile(
                    this,
                    "zalrorio.camscanner.documentscanner.scannerapp.providers",
                    File(pathPhoto)
                )

                dialogUtils.showLoading(this)
            PrepareImageTask(this, imageUri, PrepareImageCallback(15, this)).execute()
        }
        // Bound to this activity's lifecycle, so path updates arrive only while it is started and
        // stop after it is destroyed.
        cropImageViewModel.croppedPath.observe(
            this,
            LiveDataObserver(CropResultObserver(this), 21)
        )
    }

    companion object {
         const val DEFAULT_CODE = 0
    }
}
