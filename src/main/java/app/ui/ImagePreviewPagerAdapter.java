/*
 * Pages through a list of LocalMedia items, inflating one view per page with a PhotoView that
 * Glide fills from the item's real path. The inflated root view is the page key: instantiateItem
 * adds and returns it, isViewFromObject compares against it, and destroyItem removes it from the
 * container.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;

// this class is needed for showing full image (pinch zoom supported of an image)
public final class ImagePreviewPagerAdapter extends PagerAdapter {
    public final LayoutInflater inflater;
    public ArrayList<LocalMedia> media;

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View)obj);
    }

    @Override
    public int getCount() {
        return this.media.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every page gets the same answer, whatever object the pager asks about.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        View rootView = this.inflater.inflate(R.layout.single_image_preview, container, false);
        PhotoView photoView = (PhotoView)rootView.findViewById(R.id.photo_viewer);
        // Both Glide caches are skipped, so each page load decodes the file from disk again.
        Glide.with(photoView).load(this.media.get(i).getRealPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(photoView);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    public ImagePreviewPagerAdapter(Context context, ArrayList<LocalMedia> media) {
        this.media = media;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
    }




}
