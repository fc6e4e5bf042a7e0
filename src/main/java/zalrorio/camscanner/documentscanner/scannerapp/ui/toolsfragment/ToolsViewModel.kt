package zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum

/** The documents a tool can work on, newest first. */
class ToolsViewModel(application: Application, val tool: ToolsEnum?) : AndroidViewModel(application) {
    val allFiles: LiveData<List<HomeTable>> = AppDatabase.getInstance(application).recentDao().observeAll()
}

class ToolsViewModelFactory(private val application: Application, private val tool: ToolsEnum?) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ToolsViewModel(application, tool) as T
}
