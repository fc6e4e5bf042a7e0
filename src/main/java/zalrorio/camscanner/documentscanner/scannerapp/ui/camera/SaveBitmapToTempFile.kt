package zalrorio.camscanner.documentscanner.scannerapp.ui.camera

import android.app.Application
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import viewmodel.ImageViewModel

/**
 * Writes the bitmap into filesDir/Temp and returns the file's path. The path is returned even when
 * writing failed.
 */
fun saveBitmapToTempFile(viewModel:ImageViewModel, bitmap: Bitmap):String{
    // The name is made of year, month, day, hour, minute, second and millisecond.
    val timeStamp: String = SimpleDateFormat("yyyyMMddHHmmssSSS").format(Date())
    val filesFolder = File(viewModel.getApplication<Application>().filesDir,"Temp")
    if(!filesFolder.exists()){
        filesFolder.mkdir()
    }
    val fileName = "$timeStamp.png"
    val myFile = File(filesFolder,fileName)

    // A file saved earlier under the same name is deleted, so this save replaces it.
    if(myFile.exists())
        myFile.delete()
    try{
        val out = FileOutputStream(myFile)
        // The bitmap is written as JPEG even though the file name ends in .png
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,out)
        out.flush()
        out.close()
    }catch (e:Exception){
        e.printStackTrace()
    }

    return myFile.path
}
