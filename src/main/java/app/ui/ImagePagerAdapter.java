/*
 * Pages through filter previews, one PhotoView per ImageFilterModel, each rotated by the model's
 * rotation. Each page is loaded through the app's ImageLoader with the model's filter type and a
 * fixed target size. That size is the screen size divided by the display density, computed once in
 * the constructor. PhotoPreviewLoadListener tracks progress and hands the decoded bitmap to Glide.
 * Each instantiateItem inflates a fresh page, and destroyItem removes it whole.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import zalrorio.camscanner.documentscanner.scannerapp.R;
import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.DisplayImageOptions;
import zalrorio.camscanner.documentscanner.scannerapp.universalimageloader.core.ImageLoader;

public final class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public final DisplayImageOptions displayOptions;
    public ArrayList<ImageFilterModel> filters;
    public int height;
    public final LayoutInflater inflater;
    public int width;

    public ImagePagerAdapter(Context context, ArrayList<ImageFilterModel> arrayList) {
        this.context = context;
        this.filters = arrayList;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // target size is the screen size scaled down by the display density
        double f = displayMetrics.density > 1.0f ? 1 / displayMetrics.density : 1.0;
        // Example: a 1080x1920 screen at density 3.0 gives f = 1/3 and a 360x640 target, while at
        // density 1.0 or lower f stays 1 and the full pixel size is used.
        this.width = (int) (displayMetrics.widthPixels * f);
        this.height = (int) (displayMetrics.heightPixels * f);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk = true;
        builder.cacheInMemory = true;
        this.displayOptions = builder.build();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return this.filters.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is dropped and rebuilt on
        // notifyDataSetChanged, which picks up changed filters or rotations.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.single_image_preview_filter, viewGroup, false);
        PhotoView photoView = (PhotoView) inflate.findViewById(R.id.photo_viewer);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress_bar);
        Object obj = this.filters.get(i);
        ImageFilterModel imageFilterModel = (ImageFilterModel) obj;
        ImageSize imageSize = new ImageSize(this.width, this.height);
        // The rotation is applied to the view itself, not to the bitmap.
        photoView.setRotation(imageFilterModel.rotation.asInt());
        String uri = Uri.decode(Uri.fromFile(new File(imageFilterModel.imagePath)).toString());
        ImageLoader.getInstance().displayImage(uri, imageSize, this.displayOptions, new PhotoPreviewLoadListener(progressBar, this, photoView),
                imageFilterModel.filterType, photoView, false, null, 0.0f, null);
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This check works because instantiateItem returns the inflated page view itself as the
        // key object.
        return view == obj;
    }
}
