/*
 * Backs the crop screen's list, where each row is a CropImageView filled from a LocalMedia file
 * through the app's ImageLoader. The loader also receives the page's stored crop points and
 * rotation angle. The adapter holds the current page index, which CropImageLoadListener reads to
 * decide whether a load should block swiping in the activity, so its owner must keep that index in
 * step with the visible page. A null item list counts as empty.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.LocalMediaCrop;
import zalrorio.camscanner.documentscanner.scannerapp.smartCropper.view.CropImageView;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

public final class ImageCropAdapter extends RecyclerView.Adapter<ImageCropAdapter.CropViewHolder> {
    // Page currently shown; only its loading state toggles swiping in the activity.
    public int currentPosition;
    public Context context;
    public final DisplayImageOptions displayOptions;
    public final LayoutInflater inflater;
    public ArrayList<LocalMedia> items;

    public static final class CropViewHolder extends RecyclerView.ViewHolder {
        public final CropImageView photoView;
        public final ProgressBar progressBar;

        public CropViewHolder(View view) {
            super(view);
            this.photoView = (CropImageView) view.findViewById(R.id.sourceImageView);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    public ImageCropAdapter(Context context, ArrayList<LocalMedia> arrayList) {
        this.context = context;
        this.items = arrayList;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        // These options are shared by every page: disk and memory caching, EXIF orientation
        // applied, and the view reset before each load.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk = true;
        builder.cacheInMemory = true;
        builder.considerExifParams = true;
        builder.resetViewBeforeLoading = true;
        this.displayOptions = builder.build();
    }

    @Override
    public void onBindViewHolder(CropViewHolder cropViewHolder, final int i) {
        final CropViewHolder cropViewHolder2 = cropViewHolder;
        final LocalMedia localMedia = this.items == null ? null : this.items.get(i);
        CropImageView cropImageView = cropViewHolder2.photoView;
        final ProgressBar progressBar = cropViewHolder2.progressBar;
        if (localMedia != null) {
            // Clearing the drawable and both bitmaps before loading keeps a recycled holder from
            // showing or cropping the previous page's image while the new one loads.
            cropImageView.setImageDrawable(null);
            cropImageView.previewBitmap = null;
            cropImageView.cropBitmap = null;
            cropImageView.invalidate();
            String uri = Uri.decode(Uri.fromFile(new File(localMedia.getRealPath())).toString());
            // The listener gets this position so that progress and swipe locking follow only the
            // current page.
            ImageLoader.getInstance().displayImage(uri, null, this.displayOptions, new CropImageLoadListener(this, i, progressBar),
                    null, cropImageView, true, LocalMediaCrop.getCropPoints(localMedia), LocalMediaCrop.getRotationAngle(localMedia), null);
        }
    }

    @Override
    public CropViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.single_image_crop, viewGroup, false);
        return new CropViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }
}
