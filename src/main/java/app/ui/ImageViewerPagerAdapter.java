/*
 * Pages through SortItem entries. Each page's image path is built from a shared folder path and
 * the entry's file name, and Glide loads it into an AppCompatImageView. The inflated root is
 * returned from instantiateItem as the page key, matched in isViewFromObject and removed in
 * destroyItem.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

import loading.Placeholders;
import model.SortItem;
import pager.ImagePagerBase;
import zalrorio.camscanner.documentscanner.scannerapp.R;

// shows the page images of a folder, one per page
public final class ImageViewerPagerAdapter extends ImagePagerBase {
    /**
     * Joined to each file name with a single "/", so a base of "/pages" and a name of "1.jpg" give
     * "/pages/1.jpg".
     */
    public String basePath;
    public List<SortItem> images;
    public final LayoutInflater inflater;


    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View)obj);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View rootView = this.inflater.inflate(R.layout.single_image_viewer, container, false);
        AppCompatImageView imageView = (AppCompatImageView)rootView.findViewById(R.id.iv_main);
        ((RequestBuilder)((RequestBuilder)Glide.with(imageView).load(this.basePath + "/" + images.get(position).fileName).d(Placeholders.DEFAULT)).n(true)).into(imageView);
        container.addView(rootView);
        return rootView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }

    public ImageViewerPagerAdapter(Context context, String basePath, List<SortItem> images) {
        this.basePath = basePath;
        this.images = images;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
    }

}
