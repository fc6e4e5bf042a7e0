package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.MergeModel

/** The selection screen's PDFs (the app's PDF documents, newest first) and the ones chosen for a merge. */
class PdfSelectionViewModel(application: Application) : AndroidViewModel(application) {
    val pdfFiles: LiveData<List<MergeModel>> =
        Transformations.map(AppDatabase.getInstance(application).recentDao().observeAll()) { documents ->
            documents.filter { it.isPdfFile }.mapIndexed { index, document ->
                MergeModel(document.pdfPath, "", document.thumbnailPath, document.isFileProtected, index)
            }
        }
    val currentlySelectedFiles = MutableLiveData<List<MergeModel>>()

    fun updateSelectedPdfs(pdfs: List<MergeModel>) {
        currentlySelectedFiles.value = pdfs
    }
}
