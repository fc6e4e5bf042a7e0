package zalrorio.camscanner.documentscanner.scannerapp.scan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.ui.ImageCropAdapter;
import zalrorio.camscanner.documentscanner.scannerapp.AppDriver;
import zalrorio.camscanner.documentscanner.scannerapp.MainNavigationActivity;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import zalrorio.camscanner.documentscanner.scannerapp.ui.crop.CropImagesActivity;

/** What the scan tests share: the way to the main screen, results handed back, pages made. */
public final class ScanScreens {

    /** A later start of the app (intro seen, no purchase screen this time) up to the main screen. */
    public static MainNavigationActivity main(AppDriver app) {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app.startToMain();
    }

    /** The main screen's gallery button; the picker (request 188) returns these files. */
    public static CropImagesActivity pick(AppDriver app, MainNavigationActivity main, File... files) {
        app.click(R.id.iv_gallery);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (File file : files) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(file.getPath());
            picked.add(media);
        }
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        return app.followTo(CropImagesActivity.class, 1_000);
    }

    /** The crop screen's page view at this position, once it shows its corners. */
    public static CropImageView page(CropImagesActivity crop, int position) {
        RecyclerView pages = (RecyclerView) crop.mainFrame.getChildAt(0);
        AppDriver.waitFor(() -> {
            ImageCropAdapter.CropViewHolder holder = (ImageCropAdapter.CropViewHolder) pages.findViewHolderForAdapterPosition(position);
            return holder != null && holder.photoView.getCropPoints() != null;
        });
        return ((ImageCropAdapter.CropViewHolder) pages.findViewHolderForAdapterPosition(position)).photoView;
    }

    /** The screen started last, opened over the one in front, which stays resumed (as it is again once the child returns). */
    public static <T extends Activity> T child(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Gives `parent` what the finished `child` set as its result, for the request it was started with. */
    public static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A w x h JPEG page, white with a dark band across its middle. */
    public static byte[] jpeg(int w, int h) {
        int[] px = new int[w * h];
        for (int i = 0; i < px.length; i++) px[i] = Math.abs(i / w - h / 2) < h / 8 ? Color.DKGRAY : Color.WHITE;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static File file(String name, byte[] data) throws IOException {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "made");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
