package zalrorio.camscanner.documentscanner.scannerapp.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;

/** View binding of activity_edit_image_crop (the crop of an image added to a signed page). */
public final class ActivityEditImageCropBinding implements ViewBinding {
    private final View root;
    public final AppCompatImageView ivBack;
    public final AppCompatTextView tvDone;
    public final CropImageView sourceImageView;

    private ActivityEditImageCropBinding(View root) {
        this.root = root;
        ivBack = root.findViewById(R.id.iv_back);
        tvDone = root.findViewById(R.id.tv_done);
        sourceImageView = root.findViewById(R.id.source_image_view);
    }

    public static ActivityEditImageCropBinding inflate(LayoutInflater inflater) {
        return new ActivityEditImageCropBinding(inflater.inflate(R.layout.activity_edit_image_crop, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
