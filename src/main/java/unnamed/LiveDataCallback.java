package unnamed;

import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import app.files.FileUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.BatchWaterMarkActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.inner.ImageEditInnerActivity;

/**
 * The editors' LiveData handlers (given to LiveDataObserver). Role 2, the batch watermark screen:
 * the watermarked copies of the pages arrive and are shared. Role 13, the inner editor: its view
 * model's filtered pages; nothing on that screen starts that work, so nothing is done.
 */
public final class LiveDataCallback implements Function1<Object, Unit> {
    public final int role;
    public final Object host;

    public LiveDataCallback(int role, ImageEditInnerActivity activity) {
        this.role = role;
        this.host = activity;
    }

    public LiveDataCallback(int role, BatchWaterMarkActivity activity) {
        this.role = role;
        this.host = activity;
    }

    @Override
    public Unit invoke(Object value) {
        if (role == 2 && value != null) {
            BatchWaterMarkActivity activity = (BatchWaterMarkActivity) host;
            activity.dialogUtils.dismissLoader();
            ArrayList<Uri> uris = new ArrayList<>();
            for (Object path : (ArrayList<?>) value) {
                uris.add(FileProvider.getUriForFile(activity,
                        "zalrorio.camscanner.documentscanner.scannerapp.providers", new File((String) path)));
            }
            new FileUtils(activity).shareImages(uris);
        }
        return Unit.INSTANCE;
    }
}
