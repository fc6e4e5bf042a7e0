package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.files.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zalrorio.camscanner.documentscanner.scannerapp.model.SplitModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.tools.SplitPdfActivity;

/**
 * LiveData handlers (given to LiveDataObserver). Kind 25: the pages a split wrote fill the split
 * screen's grid and end its progress dialog. Kind 2, the batch watermark screen: the watermarked
 * copies of the pages arrive and are shared. Kind 13, the inner page editor: its page, written
 * filtered over its file on Save, is done, and the screen returns the filter to the page viewer.
 */
public final class LiveDataCallback implements Function1<Object, Unit> {
    public final int kind;
    public final Object host;

    public LiveDataCallback(int kind, SplitPdfActivity activity) {
        this.kind = kind;
        this.host = activity;
    }

    public LiveDataCallback(int kind, ImageEditInnerActivity activity) {
        this.kind = kind;
        this.host = activity;
    }

    public LiveDataCallback(int kind, BatchWaterMarkActivity activity) {
        this.kind = kind;
        this.host = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Unit invoke(Object value) {
        if (kind == 25) {
            SplitPdfActivity activity = (SplitPdfActivity) host;
            activity.dialogUtils.dismissLoader();
            activity.splitAdapter.pages = (ArrayList<SplitModel>) value;
            activity.splitAdapter.notifyDataSetChanged();
        } else if (kind == 2 && value != null) {
            BatchWaterMarkActivity activity = (BatchWaterMarkActivity) host;
            activity.dialogUtils.dismissLoader();
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object path : (ArrayList<?>) value) {
                uris.add(FileProvider.getUriForFile(activity,
                        "zalrorio.camscanner.documentscanner.scannerapp.providers", new File((String) path)));
            }
            new FileUtils(activity).shareImages(uris);
        } else if (kind == 13 && value != null) {
            ImageEditInnerActivity activity = (ImageEditInnerActivity) host;
            Intent data = new Intent();
            data.putExtra("current_filter", activity.sortTable.getFilterType());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
        return Unit.INSTANCE;
    }
}
