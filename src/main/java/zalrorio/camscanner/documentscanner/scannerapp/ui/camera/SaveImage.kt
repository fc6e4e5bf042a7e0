/*
 * Passes a captured bitmap to the view model's suspending image extraction.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.camera

import android.graphics.Bitmap
import viewmodel.ImageViewModel

suspend fun saveImage(viewModel: ImageViewModel, bitmap: Bitmap){
  viewModel.extractImages(bitmap)
}
