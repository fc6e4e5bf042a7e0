package unnamed;

import android.net.Uri;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.model.HomeTable;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.WatermarkApplyActivity;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

/**
 * Loads the watermark editor's page off the main thread (the document by id, its page named
 * fileName, else the one at position), shows it with its filter, and puts a watermark that was
 * set before (text, colour, size, opacity) back into the controls and the preview.
 */
public final class WatermarkTask implements Runnable {
    public final WatermarkApplyActivity activity;
    public final int id;
    public final Integer position;
    public final String text;
    public final String color;
    public final Short size;
    public final Short opacity;
    public final String fileName;

    public WatermarkTask(WatermarkApplyActivity activity, int id, Integer position, String text, String color, Short size, Short opacity, String fileName) {
        this.activity = activity;
        this.id = id;
        this.position = position;
        this.text = text;
        this.color = color;
        this.size = size;
        this.opacity = opacity;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        HomeAndSort document = activity.appDatabase.recentDao().getRecentWithSorts(id);
        HomeTable home = document != null ? document.getHomeTable() : null;
        if (home == null || (activity.sortTable = LoadImageRunnable.findPage(document.getSortList(), fileName, position)) == null) {
            return;
        }
        activity.file = new File(new File(home.getThumbnailPath()).getParent(), activity.sortTable.getName());
        activity.runOnUiThread(() -> {
            ActivityWatermarkBinding binding = (ActivityWatermarkBinding) activity.getBinding();
            ImageLoader.getInstance().displayImage(Uri.decode(Uri.fromFile(activity.file).toString()),
                    new ImageSize(activity.screenWidth, activity.screenHeight), activity.imageOptions,
                    new ImageLoadCallback(binding.progressBar, binding.newDrawingView, activity, binding.photoViewer, 1),
                    GPUImageFilterTools.FilterType.values()[activity.sortTable.getFilterType()], binding.photoViewer, false, null, 0.0f, null);
            if (text == null) {
                return;
            }
            // the controls first, so that the preview the text makes takes their values
            binding.sbWatermarkSize.setProgress(size);
            binding.sbWatermarkOpacity.setProgress(opacity);
            if (color != null && !color.isEmpty()) {
                activity.onColorSelected(color);
            }
            binding.etWatermark.setText(text);
        });
    }
}
