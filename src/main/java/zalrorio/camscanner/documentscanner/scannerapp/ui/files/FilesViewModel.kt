/*
 * Searches external storage for PDF files on a background coroutine and publishes the result
 * through LiveData, sorted with FileDateComparator. Each fetch cancels the previous scan's Job and
 * hands the new one to both the IO context and the scanner.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.files

import android.content.Context
import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import zalrorio.camscanner.documentscanner.scannerapp.model.FileModel
import app.files.FileDateComparator
import app.files.FileScanner
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilesViewModel : ViewModel() {

    /**
     * Job of the latest scan, replaced on every fetchAllDocs call.
     */
    var job: Job? = null
    val filesLiveData = MutableLiveData<ArrayList<FileModel>>()
    /**
     * Read-only view of filesLiveData for observers.
     */
    var files: LiveData<ArrayList<FileModel>> = filesLiveData

    fun fetchAllDocs(localScanner : FileScanner, context: Context) {
        // Cancel any scan still running before starting a new one
        job?.cancel(null)
        val scanJob = Job()
        job = scanJob
        viewModelScope.launch(Dispatchers.Main) {
            // scanJob becomes this block's parent, so a later fetch cancelling it cancels this
            // work.
            withContext(scanJob + Dispatchers.IO) {
                val listOfFiles  = ArrayList<FileModel>()
                Log.d(TAG, "time starty " + System.currentTimeMillis())
                val scanner : FileScanner = localScanner
                // Clears the scanner's list so results from an earlier scan are not carried over.
                scanner.files = ArrayList()
                scanner.findFiles(Environment.getExternalStorageDirectory(), ".pdf", scanJob)
                listOfFiles.addAll(scanner.files)
                Log.d(TAG, "time end " + System.currentTimeMillis())

                if(listOfFiles.size > 0 ) Collections.sort(listOfFiles, FileDateComparator.instance)
                // postValue is needed off the main thread; an empty list is still posted when
                // nothing is found.
                filesLiveData.postValue(listOfFiles)
                listOfFiles
            }
        }
    }
}

private const val TAG = "FilesViewModel"
