package zalrorio.camscanner.documentscanner.scannerapp.ui.tools

import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import com.itextpdf.text.Document
import com.itextpdf.text.pdf.PdfCopy
import com.itextpdf.text.pdf.PdfReader
import com.shockwave.pdfium.PdfDocument
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitListModel
import unnamed.FileNameUtils
import unnamed.dir

suspend fun SplitMergeViewModel.mergeSplittedPdfs(list: ArrayList<SplitListModel>) {
    val context = repository.application
    var pdfDocument: PdfDocument? = null
    var pdfiumCore: PdfiumCore? = null
    try {
        val mergedImages = ArrayList<String>()
        var totalPages = 0
        // The total is summed before any copying so the progress bar has its maximum before the
        // first page arrives.
        list.forEach { splitModel ->
            totalPages += splitModel.paths.size
        }
        repository.progressTotal.postValue(totalPages)
        // Progress counts the copied pages over all output files
        var pagesCopied = 0
        list.forEach { splitModel ->
            val outFilePath = "${dir(
                context,
                splitModel.fileName
            )}${splitModel.fileName}.pdf"
            val outPdfFile = File(outFilePath)
            val outputStream = FileOutputStream(outFilePath)
            val document = Document()
            val copy = PdfCopy(document, outputStream)
            document.open()
            var pagesMerged = 0
            splitModel.paths.forEach { path ->
                val pdfInput = PdfReader(path, null)
                // Set before reading pages and cleared only after every file is done, or in the
                // catch block.
                PdfReader.unethicalreading = true
                val pages = pdfInput.numberOfPages
                // Page numbers start at 1, so a source with 3 pages copies pages 1, 2 and 3.
                for (i in 1..pages) {
                    copy.addPage(copy.getImportedPage(pdfInput, i))
                    pagesMerged++
                    pagesCopied++
                    repository.progressCurrent.postValue(pagesCopied)
                }
            }
            // Closing finishes the output file, which must happen before Pdfium opens it for the
            // thumbnail.
            document.close()
            val thumbnailOutputFile = File(
                context.filesDir,
                "Filter/${splitModel.fileName}/${splitModel.fileName}.png"
            )
            val listModelOfScan: File
            // A thumbnail is rendered from page 0 of the merged output only when none exists yet
            // for this file name.
            if (!thumbnailOutputFile.exists()) {
                listModelOfScan = File(
                    context.filesDir,
                    "Filter/${splitModel.fileName}"
                )
                if (!listModelOfScan.exists()) {
                    listModelOfScan.mkdir()
                }
                val parcelFileDescriptor =
                    ParcelFileDescriptor.open(outPdfFile, ParcelFileDescriptor.MODE_READ_WRITE)
                val core = PdfiumCore(context)
                pdfiumCore = core
                val pdfDoc = core.newDocument(parcelFileDescriptor)
                pdfDocument = pdfDoc
                core.openPage(pdfDoc, 0)
                val width =
                    core.getPageWidthPoint(pdfDoc, 0)
                val height =
                    core.getPageHeightPoint(pdfDoc, 0)
                // Page size in points is used as pixels, so a 612 by 792 point page gives a 612 by
                // 792 bitmap.
                val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                core.renderPageBitmap(pdfDoc, bmp, 0, 0, 0, width, height, true)
                core.closeDocument(pdfDoc)
                FileNameUtils.saveThumbnail(
                    splitModel.fileName,
                    bmp,
                    listModelOfScan
                )
                bmp.recycle()
            } else {
                // An existing thumbnail is dropped when the merged PDF cannot be opened
                try {
                    val parcelFileDescriptor =
                        ParcelFileDescriptor.open(outPdfFile, ParcelFileDescriptor.MODE_READ_WRITE)
                    val core = PdfiumCore(context)
                    pdfiumCore = core
                    val pdfDoc = core.newDocument(parcelFileDescriptor)
                    pdfDocument = pdfDoc
                    core.closeDocument(pdfDoc)
                } catch (ex: Exception) {
                    // pdfDocument may still refer to an earlier file's document, since it is set
                    // only after a successful newDocument.
                    pdfDocument?.let { pdfiumCore?.closeDocument(it) }
                    thumbnailOutputFile.delete()
                }
            }
            val homeTable = HomeTable().apply {
                setPdfFile(true)
                thumbnailPath = thumbnailOutputFile.path
                fileName = splitModel.fileName
                fileDate = Date().time
                // Counts pages across all sources of this output, not the number of source files.
                noOfPages = pagesMerged
                pdfPath = outPdfFile.path
                setFileProtected(false)
            }
            repository.database.recentDao().insert(homeTable)
            mergedImages.add(outFilePath)
        }
        PdfReader.unethicalreading = false
        // Posted only when every output succeeds; an exception ends the loop and posts nothing.
        repository.mergeResult.postValue(mergedImages)
    } catch (e: Exception) {
        pdfDocument?.let { pdfiumCore?.closeDocument(it) }
        PdfReader.unethicalreading = false
        e.printStackTrace()
    }
}
