package viewmodel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.v_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;

/**
 * Receives a captured image path and either returns it at once as the activity result or adds it
 * to the multi-capture list.
 */
public final class CapturedImageListener implements v_2 {

    public final CameraActivity cameraActivity;

    // The second argument is accepted but not used.
    public CapturedImageListener(CameraActivity cameraActivity, int kind) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void g(Object obj) {
        CameraActivity cameraActivity = this.cameraActivity;
        // The observed value must be a String path; any other type fails this cast.
        String it = (String) obj;
        int noValue = CameraActivity.NO_VALUE;
        Intrinsics.checkParameterIsNotNull(cameraActivity, "this$0");
        LocalMedia localMedia = new LocalMedia();
        localMedia.setRealPath(it);
        // A non-negative limit hands the single capture straight back to the caller.
        if (cameraActivity.maxSelection >= 0) {
            Intent intent = new Intent();
            intent.putExtra("result", localMedia);
            // -1 is Activity.RESULT_OK.
            cameraActivity.setResult(-1, intent);
            cameraActivity.finish();
            return;
        }
        // A missing view throws here, but visibility changes already made stay applied.
        TextView textView = cameraActivity.tvCount;
        if (textView == null) {
            Intrinsics.throwUninitializedProperty("tvCount");
            throw null;
        }
        // 0 is VISIBLE and 8 is GONE: show the count, thumbnails and Next, and hide the gallery
        // button.
        textView.setVisibility(0);
        FrameLayout frameLayout = cameraActivity.cvImages;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedProperty("cvImages");
            throw null;
        }
        frameLayout.setVisibility(0);
        ImageView imageView = cameraActivity.ivGallery;
        if (imageView == null) {
            Intrinsics.throwUninitializedProperty("ivGallery");
            throw null;
        }
        imageView.setVisibility(8);
        TextView textView2 = cameraActivity.btnNext;
        if (textView2 == null) {
            Intrinsics.throwUninitializedProperty("btnNext");
            throw null;
        }
        textView2.setVisibility(0);
        ArrayList<LocalMedia> arrayList = cameraActivity.imagesUris;
        if (arrayList == null) {
            Intrinsics.throwUninitializedProperty("imagesUris");
            throw null;
        }
        // Added before the label is set, so the third capture shows "3".
        arrayList.add(localMedia);
        RequestBuilder<Drawable> requestBuilder = Glide.with(cameraActivity).load(it);
        ImageView imageView2 = cameraActivity.ivCaptured;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedProperty("ivCaptured");
            throw null;
        }
        requestBuilder.into(imageView2);
        TextView textView3 = cameraActivity.tvCount;
        if (textView3 == null) {
            Intrinsics.throwUninitializedProperty("tvCount");
            throw null;
        }
        ArrayList<LocalMedia> arrayList2 = cameraActivity.imagesUris;
        if (arrayList2 == null) {
            Intrinsics.throwUninitializedProperty("imagesUris");
            throw null;
        }
        textView3.setText(Intrinsics.stringPlus("", Integer.valueOf(arrayList2.size())));
        cameraActivity.enableControls();
    }
}
