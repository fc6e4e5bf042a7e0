/*
 * Rebuilds saved brush strokes for an image. The stored drawing row is looked up by the file's
 * key, its JSON is parsed into PaintModel entries, and each entry becomes a BrushShape and a
 * configured Paint wrapped in a DrawingItem. Items are pushed in stored order, so the last saved
 * stroke ends on top of the stack. An empty stack comes back when no row exists or its JSON is
 * empty.
 */
package zalrorio.camscanner.documentscanner.scannerapp.ui.imagepreview.draw

import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import com.google.gson.GsonBuilder
import ja.burhanrashid52.photoeditor.shape.BrushShape
import java.io.File
import java.util.Stack
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase
import zalrorio.camscanner.documentscanner.scannerapp.model.PaintModel
import unnamed.DrawingItem
import unnamed.FileNameUtils

class DrawingLoader(
    private val path: String,
    private val database: AppDatabase,
    private val viewModel: DrawViewModel
) {
    suspend fun load(): Stack<DrawingItem> {
        val restoredDrawingPath = Stack<DrawingItem>()
        val editFile = File(path)
        val paint = database.tempDrawingDao().getDrawingByPath(FileNameUtils.getFileKey(editFile))
        paint?.let { currentDrawPath ->
            if(currentDrawPath.drawPaths.length > 0){
                val gson = GsonBuilder().create()
                val yourModelArray = gson.fromJson(currentDrawPath.drawPaths, Array<PaintModel>::class.java)
                for(drawPaint in yourModelArray){
                    if(viewModel.drawingState.isActive()){
                        val drawData = BrushShape()
                        drawData.d(drawPaint.shape)
                        drawPaint.actinList.forEachIndexed { index, actionMove ->
                            if(viewModel.drawingState.isActive()){
                                Log.d("DrawActivtisss","actionmove x "+actionMove.a+" y "+actionMove.b)
                                // Point 0 goes through a different call than later points, so the
                                // order of actinList matters.
                                if(index == 0){
                                    drawData.e(actionMove.a,actionMove.b)
                                } else{
                                    drawData.c(actionMove.a,actionMove.b)
                                }
                            }
                        }
                        val painter = Paint()
                        val drawingData = DrawingItem(drawData, painter,drawPaint.paintMode)
                        painter.isAntiAlias = true
                        painter.isDither = true
                        painter.style = Paint.Style.STROKE
                        painter.strokeJoin = Paint.Join.ROUND
                        painter.strokeCap = Paint.Cap.ROUND
                        // Mode 0 paints over the layer; any other value uses CLEAR, so the stroke
                        // erases what lies beneath.
                        if(drawPaint.paintMode == 0){
                            painter.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
                        } else{
                            painter.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                        }
                        painter.strokeWidth =drawPaint.paintStroke
                        painter.color =Color.parseColor(drawPaint.paintColor)
                        // Set after the colour, so opacity replaces any alpha in paintColor:
                        // "#80FF0000" with paintOpacity 255 ends fully opaque.
                        painter.alpha=drawPaint.paintOpacity
                        restoredDrawingPath.push(drawingData)
                    }
                }
            }
        }
        return restoredDrawingPath
    }
}
