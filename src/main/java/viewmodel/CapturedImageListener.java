/*
 * Receives a decoded capture and, as an Observer, a saved image path, both for the same camera
 * activity. onBitmapReady replaces the view model's job and starts a coroutine in the view model
 * scope that saves the bitmap. onChanged either returns the path at once as the activity result
 * and finishes, or appends it to the activity's selected-media list and updates the count,
 * thumbnail and buttons. Every view and the list are Kotlin lateinit fields of the activity, so
 * they must be set before onChanged runs.
 */
package viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.otaliastudios.cameraview.BitmapCallback;

import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;

import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.CameraActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.camera.SaveImageKt;

/**
 * Kind 0 observes the view model's result: it receives a captured image path and either returns it
 * at once as the activity result or adds it to the multi-capture list. Kind 1 receives the decoded
 * picture and has the view model write it to a file.
 */
public final class CapturedImageListener implements Observer<Object>, BitmapCallback {

    /**
     * Supplies the view model, the views and the selected-media list that both callbacks read and
     * change.
     */
    public final CameraActivity cameraActivity;

    public CapturedImageListener(CameraActivity cameraActivity, int kind) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageViewModel viewModel = cameraActivity.cameraViewModel;
        // Each save gets a fresh Job on the view model, replacing the one from the previous
        // capture.
        viewModel.job = JobKt.Job(null);
        // Starts at once in the view model scope, so the save outlives this callback and is
        // cancelled with the view model; saveImage gets the bitmap and the coroutine's
        // continuation.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> SaveImageKt.saveImage(viewModel, bitmap, continuation));
    }

    @Override
    public void onChanged(Object obj) {
        CameraActivity cameraActivity = this.cameraActivity;
        // A non-String value throws ClassCastException here, while a null passes the cast.
        String it = (String) obj;
        // Kotlin null check on the activity; it fails only if the listener was built with a null
        // activity.
        Intrinsics.checkParameterIsNotNull(cameraActivity, "this$0");
        // One LocalMedia wraps the path for both outcomes: the result intent and the multi-capture
        // list.
        LocalMedia localMedia = new LocalMedia();
        localMedia.setRealPath(it);
        // A non-negative limit hands the single capture straight back to the caller.
        // A retake does too, to the page viewer, which replaces its page with the "retake_pic".
        if (cameraActivity.getPosition() >= 0 || cameraActivity.isRetake()) {
            // The path goes out twice, as LocalMedia under "result" and as ImageFilterModel under
            // "retake_pic", so either kind of caller finds its extra.
            Intent intent = new Intent();
            intent.putExtra("result", localMedia);
            ImageFilterModel picture = new ImageFilterModel();
            picture.setPath(it);
            intent.putExtra("retake_pic", picture);
            // The result is set before finish so the caller receives RESULT_OK; the return skips
            // the multi-capture UI below.
            cameraActivity.setResult(Activity.RESULT_OK, intent);
            cameraActivity.finish();
            return;
        }
        // Each lateinit field is checked; an unset one throws UninitializedPropertyAccessException
        // naming its Kotlin property.
        TextView textView = cameraActivity.countView;
        if (textView == null) {
            Intrinsics.throwUninitializedProperty("tvCount");
            throw null;
        }
        // Show the count, thumbnails and Next, and hide the gallery button.
        textView.setVisibility(View.VISIBLE);
        FrameLayout frameLayout = cameraActivity.imagesCard;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedProperty("cvImages");
            throw null;
        }
        frameLayout.setVisibility(View.VISIBLE);
        ImageView imageView = cameraActivity.galleryButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedProperty("ivGallery");
            throw null;
        }
        imageView.setVisibility(View.GONE);
        TextView textView2 = cameraActivity.saveButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedProperty("btnNext");
            throw null;
        }
        textView2.setVisibility(View.VISIBLE);
        ArrayList<LocalMedia> arrayList = cameraActivity.getSelectedMedia();
        if (arrayList == null) {
            Intrinsics.throwUninitializedProperty("imagesUris");
            throw null;
        }
        // The count shown below is the list size after this add, so the third capture shows 3.
        arrayList.add(localMedia);
        // Glide loads the newest path into the preview, so the thumbnail always shows the last
        // capture.
        RequestBuilder<Drawable> requestBuilder = Glide.with(cameraActivity).load(it);
        ImageView imageView2 = cameraActivity.capturedPreview;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedProperty("ivCaptured");
            throw null;
        }
        requestBuilder.into(imageView2);
        TextView textView3 = cameraActivity.countView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedProperty("tvCount");
            throw null;
        }
        ArrayList<LocalMedia> arrayList2 = cameraActivity.getSelectedMedia();
        if (arrayList2 == null) {
            Intrinsics.throwUninitializedProperty("imagesUris");
            throw null;
        }
        // stringPlus with an empty prefix turns the size into text, for example 2 becomes "2".
        textView3.setText(Intrinsics.stringPlus("", Integer.valueOf(arrayList2.size())));
        // Controls are re-enabled only on this path; the single-capture path finishes the activity
        // instead.
        cameraActivity.enableControls();
    }
}
