package viewmodel

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import async.CoroutineDispatcherHolder
import async.JobHandle

import coroutine.switchContext

class ImageViewModel(application: Application): AndroidViewModel(application) {
    lateinit var job: JobHandle
    var resultData = MutableLiveData<String>()
    /**
     * Observers get a read-only view, and only resultData can post values.
     */
    val result : LiveData<String> = resultData
    val app: Application = application

    /**
     * Extraction runs on the background dispatcher tied to job, and the text is published after
     * the switch returns. Job must be assigned before this is called, or the lateinit access
     * throws.
     */
    suspend fun extractImages(bitmap: Bitmap) {
        val text: String = switchContext(job + CoroutineDispatcherHolder.background) {
            fetchExtractedImage(bitmap)
        }
        resultData.h(text)
    }

    private suspend fun fetchExtractedImage(bitmap: Bitmap) : String {
        TODO()
    }
}
