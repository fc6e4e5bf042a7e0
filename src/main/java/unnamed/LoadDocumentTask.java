package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;

import zalrorio.camscanner.documentscanner.scannerapp.model.HomeAndSort;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;

/**
 * Loads the batch watermark screen's document off the main thread, then lists its pages, with the
 * watermark applied when the screen has one, and closes the loader.
 */
public final class LoadDocumentTask implements Runnable {
    public final int id;
    public final BatchWaterMarkActivity activity;

    public LoadDocumentTask(int id, int kind, BatchWaterMarkActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeAndSort document = activity.database.recentDao().getRecentWithSorts(id);
        activity.runOnUiThread(() -> {
            activity.dialogUtils.dismissLoader();
            if (document == null || document.getHomeTable() == null) {
                return;
            }
            activity.homeItem = document.getHomeTable();
            activity.selectedFile = LoadImageRunnable.findPage(document.getSortList(), activity.fileName, activity.position);
            activity.adapter = new WatermarkAdapter(activity, document.getSortList(),
                    new File(activity.homeItem.getThumbnailPath()).getParent());
            activity.adapter.applied = activity.watermark != null;
            ActivityBatchWaterMarkBinding binding = (ActivityBatchWaterMarkBinding) activity.getBinding();
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            binding.recyclerView.setAdapter(activity.adapter);
        });
    }
}
