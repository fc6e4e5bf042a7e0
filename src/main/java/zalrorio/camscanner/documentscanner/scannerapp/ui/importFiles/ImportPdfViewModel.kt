package zalrorio.camscanner.documentscanner.scannerapp.ui.importFiles

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import zalrorio.camscanner.documentscanner.scannerapp.model.ImportModel

/** The apps that offer PDFs to the import screen, and each app's icon as it is saved (row, path). */
class ImportPdfViewModel(application: Application) : AndroidViewModel(application) {
    val context: Application get() = getApplication()
    val apps = MutableLiveData<List<ImportModel>>()
    val thumbnails = MutableLiveData<Pair<Int, String>>()
    var fetchJob: Job? = null

    fun fetchApps() = FetchAppsLambda(this)()
}
