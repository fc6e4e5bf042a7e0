package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.files.PreferenceAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.SortTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.widget.NewDrawingWidget;
import zalrorio.camscanner.documentscanner.scannerapp.widget.WatermarkText;

/**
 * The batch watermark screen's work off the main thread. Role 9: reads whether the app is
 * purchased. Role 4: draws the watermark into every page's image, then closes the screen. Role 5:
 * closes it (the watermark is not applied to the pages). Role 0: the pages as shown (watermarked
 * copies while the watermark is applied) go to the view model's result, which shares them.
 */
public final class BatchTask implements Runnable {
    public final BatchWaterMarkActivity activity;
    public final int role;

    public BatchTask(BatchWaterMarkActivity activity, int role) {
        this.activity = activity;
        this.role = role;
    }

    /** Tiles the watermark, sized to the image, over the page in source and writes it to target as JPEG. */
    public static boolean drawWatermark(Context context, File source, File target, WatermarkText text) throws IOException {
        Bitmap page = BitmapFactory.decodeFile(source.getPath());
        if (page == null) {
            return false;
        }
        Bitmap marked = page.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap tile = NewDrawingWidget.createWatermarkBitmap(context, text, marked.getWidth(), marked.getHeight());
        BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        matrix.postRotate((int) text.rotation.angle, tile.getWidth() / 2.0f, tile.getHeight() / 2.0f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setAlpha(text.alpha);
        paint.setShader(shader);
        new Canvas(marked).drawRect(0, 0, marked.getWidth(), marked.getHeight(), paint);
        try (FileOutputStream out = new FileOutputStream(target)) {
            return marked.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Override
    public void run() {
        if (role == 9) {
            activity.isPurchased = PreferenceAdapter.getInstance(activity).isAppPurchased();
            if (activity.isPurchased) {
                activity.runOnUiThread(() -> ((ActivityBatchWaterMarkBinding) activity.getBinding()).tvSave
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0));
            }
            return;
        }
        WatermarkAdapter adapter = activity.adapter;
        boolean marked = adapter.applied && activity.watermark != null;
        File share = new File(activity.getCacheDir(), "Share");
        share.mkdirs();
        ArrayList<String> paths = new ArrayList<>();
        for (SortTable sort : role == 5 ? new ArrayList<SortTable>() : adapter.pages) {
            File page = new File(adapter.folder, sort.getName());
            File target = role == 0 ? new File(share, sort.getName()) : page;
            try {
                if ((role == 4 || role == 0 && marked) && drawWatermark(activity, page, target, WatermarkAdapter.textOf(activity.watermark))) {
                    paths.add(target.getPath());
                } else {
                    paths.add(page.getPath());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (role == 0) {
            activity.filterImageViewModel.filterResult.postValue(new ArrayList<>(paths));
            return;
        }
        activity.runOnUiThread(() -> {
            Intent result = new Intent();
            result.putExtra("ispurchased", activity.isPurchased);
            activity.setResult(Activity.RESULT_OK, result);
            activity.finish();
        });
    }
}
