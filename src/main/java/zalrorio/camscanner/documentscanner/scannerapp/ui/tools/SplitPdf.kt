package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import com.itextpdf.text.DocumentException
import com.itextpdf.text.Document
import com.itextpdf.text.pdf.PdfCopy
import com.itextpdf.text.pdf.PdfReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel

suspend fun SplitMergeViewModel.splitPdf(path: String, password: String) {
    val models = ArrayList<SplitModel>()
    try {
        // Every split page goes into the shared TempSplit cache folder.
        val cacheDir = repository.application.cacheDir.path + File.separator + "TempSplit" + File.separator
        val outPath = File(cacheDir)
        if (!outPath.exists()) {
            outPath.mkdir()
        }
        // An empty password opens the file without a password.
        var pdfInput = if (password.isNotEmpty()) {
            PdfReader(path, password.toByteArray())
        } else {
            PdfReader(path, null)
        }
        PdfReader.unethicalreading = true
        val pages = pdfInput.numberOfPages
        for (i in 1..pages) {
            val lastSeparator = path.lastIndexOf(File.separator)
            // lastIndexOf is always below the length, so the name after the last separator is
            // always taken; with no separator the whole path is used.
            val pdfName = if (lastSeparator < path.length) path.substring(lastSeparator + 1) else null
            if (pdfInput.numberOfPages > 0) {
                val fileName = File(cacheDir + pdfName).name
                // Page 2 of "scan.pdf" becomes "scan_2.pdf"; a name without ".pdf" keeps its name,
                // and every page overwrites the same file.
                val thumbFile = fileName.replace(".pdf", "_${i}.pdf")
                val newFilePath = File(cacheDir, thumbFile)
                val outputStream = FileOutputStream(newFilePath.path)
                val document = Document()
                val copy = PdfCopy(document, outputStream)
                document.open()
                val importedPage = copy.getImportedPage(pdfInput, i)
                copy.addPage(importedPage)
                document.close()
                // One model is added per page; a failure midway leaves only the pages already
                // written.
                models.add(SplitModel(newFilePath.path, false, -1))
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    } catch (e: DocumentException) {
        e.printStackTrace()
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Runs after any caught failure too, so partial results are always posted.
    PdfReader.unethicalreading = false
    repository.splitResult.postValue(models)
}
