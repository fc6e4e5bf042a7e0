package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel

/**
 * The selection screen's PDFs (the app's PDF documents, newest first) and the ones chosen for a
 * merge, as a flow and as LiveData.
 */
class PdfSelectionViewModel(application: Application) : AndroidViewModel(application) {
    val pdfFiles: LiveData<List<MergeModel>> =
        Transformations.map(AppDatabase.getInstance(application).recentDao().observeAll()) { documents ->
            documents.filter { it.isPdfFile }.mapIndexed { index, document ->
                MergeModel(document.pdfPath, "", document.thumbnailPath, document.isFileProtected, index)
            }
        }
    val selectionFlow = MutableStateFlow<List<MergeModel>>(emptyList())
    val currentlySelectedFiles = MutableLiveData<List<MergeModel>>()

    fun updateSelectedPdfs(pdfs: List<MergeModel>) {
        selectionFlow.value = pdfs
        currentlySelectedFiles.value = pdfs
    }
}
