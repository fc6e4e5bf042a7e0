/*
 * Saves a bitmap to a temp file off the main thread and publishes the path through LiveData. The
 * save runs on the IO dispatcher under job, which is lateinit and must be set before extractImages
 * is called.
 */
package viewmodel

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.saveBitmapToTempFile

class ImageViewModel(application: Application): AndroidViewModel(application) {
    lateinit var job: Job
    var resultData = MutableLiveData<String>()
    val result : LiveData<String> = resultData
    val app: Application = application

    suspend fun extractImages(bitmap: Bitmap) {
        val text: String = withContext(job + Dispatchers.IO) {
            fetchExtractedImage(bitmap)
        }
        // postValue is used because the caller may be on any thread.
        resultData.postValue(text)
    }

    /**
     * The taken picture goes to a file in filesDir/Temp; its path is the result.
     */
    private suspend fun fetchExtractedImage(bitmap: Bitmap) : String {
        return saveBitmapToTempFile(this, bitmap)
    }
}
