package zalrorio.camscanner.documentscanner.scannerapp.tools;

import static org.junit.Assert.assertTrue;
import static zalrorio.camscanner.documentscanner.scannerapp.AppDriver.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsOcrTest {

    /** An image document's page with printed words on it, as the pages screen's OCR button opens it. */
    @Test
    public void recognisesTheTextOfAStoredPage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText("HELLO WORLD", 40, 130, paint);
        ToolsPages doc = new ToolsPages("Letter", bitmap);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OcrActivity.class);
        intent.putExtra("id", doc.id);
        intent.putExtra("file_name", doc.page.getName());
        intent.putExtra("position", 0);
        OcrActivity activity = (OcrActivity) new AppDriver().open(intent);

        waitFor(() -> activity.getBinding().ocrText.getText().toString().contains("HELLO WORLD"));
    }
}
