package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel

/**
 * Holds the split and merge work of the tools (splitPdf, mergeSplittedPdfs) and what they post:
 * the pages a split wrote, the files a merge wrote and the merge's page progress.
 */
class SplitMergeViewModel(application: Application) : AndroidViewModel(application) {
    val repository = Repository(application)

    class Repository(val application: Application) {
        val database: AppDatabase by lazy { AppDatabase.getInstance(application) }
        val splitResult = MutableLiveData<ArrayList<SplitModel>>()
        val mergeResult = MutableLiveData<ArrayList<String>>()
        val progressTotal = MutableLiveData<Int>()
        val progressCurrent = MutableLiveData<Int>()
    }
}
