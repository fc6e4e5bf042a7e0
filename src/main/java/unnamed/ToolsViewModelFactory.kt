package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import zalrorio.camscanner.documentscanner.scannerapp.model.ToolsEnum
import zalrorio.camscanner.documentscanner.scannerapp.ui.toolsfragment.ToolsViewModel

class ToolsViewModelFactory(private val application: Application, private val tool: ToolsEnum?) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ToolsViewModel(application, tool) as T
}
