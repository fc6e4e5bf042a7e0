package zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions

/**
 * Runs text recognition for the OCR screen: onLoadingListener is true while it runs, ocrText holds
 * the result once onOcrCompleteListener reports true (false when recognition failed).
 */
class OcrViewModel : ViewModel() {
    val onLoadingListener = MutableLiveData<Boolean>()
    val onOcrCompleteListener = MutableLiveData<Boolean>()
    var ocrText = ""

    fun recognizeText(image: InputImage) {
        onLoadingListener.value = true
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
            .addOnSuccessListener { text ->
                ocrText = text.text
                onLoadingListener.value = false
                onOcrCompleteListener.value = true
            }
            .addOnFailureListener {
                onLoadingListener.value = false
                onOcrCompleteListener.value = false
            }
    }
}
