package zalrorio.camscanner.documentscanner.scannerapp.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.database.AppDatabase;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ocr.OcrActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsOcrTest {

    /** An image document's page with printed words on it, as the pages screen's OCR button opens it. */
    @Test
    public void recognisesTheTextOfAStoredPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getFilesDir(), "Docs/Letter");
        folder.mkdirs();
        File page = new File(folder, "page1.png");
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(72);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText("HELLO WORLD", 40, 130, paint);
        try (FileOutputStream out = new FileOutputStream(page)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stored as the app stores an image document: its row and one page row beside the image.
        AppDatabase db = AppDatabase.getInstance(app);
        HomeTable home = new HomeTable();
        home.setFileName("Letter");
        home.setThumbnailPath(page.getPath());
        home.setNoOfPages(1);
        SortTable sort = new SortTable();
        sort.setName(page.getName());
        Thread writer = new Thread(() -> {
            sort.setParentId((int) db.recentDao().insert(home));
            db.sortDao().insertAll(Collections.singletonList(sort));
        });
        writer.start();
        writer.join();
        int id = sort.getParentId();

        Intent intent = new Intent(app, OcrActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("file_name", sort.getName());
        intent.putExtra("position", 0);
        OcrActivity activity = (OcrActivity) new AppDriver().open(intent);

        String text = "";
        for (int i = 0; i < 600 && !text.contains("HELLO"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            text = activity.getBinding().ocrText.getText().toString();
        }
        assertTrue("recognised: " + text, text.contains("HELLO WORLD"));
    }
}
