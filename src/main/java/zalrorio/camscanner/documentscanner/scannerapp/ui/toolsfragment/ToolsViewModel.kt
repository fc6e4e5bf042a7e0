package zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum

/** The app's documents (allFiles) and those the tool works on (fileList). */
class ToolsViewModel(application: Application, val tool: ToolsEnum?) : AndroidViewModel(application) {
    val allFiles = MutableLiveData<List<HomeTable>>()
    val fileList = MutableLiveData<List<HomeTable>>()
}
