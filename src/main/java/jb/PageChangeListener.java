/*
 * Keeps FilterImageActivity in step with the page shown in its ViewPager, while the scroll
 * callbacks do nothing. Each page selection records the position, updates the count label,
 * requests filter thumbnails for the page's image, restores the page's chosen filter and sets the
 * visibility of the next and previous arrows. The currentPosition written here is what
 * FilterItemClickListener uses to pick the page a filter applies to.
 */
package jb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final FilterImageActivity activity;

    public PageChangeListener(FilterImageActivity filterImageActivity) {
        this.activity = filterImageActivity;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        FilterImageActivity filterImageActivity = this.activity;
        // Stored first, so other handlers read the new page index.
        filterImageActivity.currentPosition = i;
        // The label counts from one, so position 0 of 5 pages shows 1/5.
        int i2 = i + 1;
        ArrayList<ImageFilterModel> imagePaths = filterImageActivity.mImagesPath;
        Intrinsics.checkNotNull(imagePaths);
        Object obj = imagePaths.get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "mImagesPath!![position]");
        ImageFilterModel imageFilterModel = (ImageFilterModel) obj;
        ArrayList<ImageFilterModel> imagePaths2 = this.activity.mImagesPath;
        Intrinsics.checkNotNull(imagePaths2);
        int size = imagePaths2.size();
        TextView textView = this.activity.tvCount;
        if (textView != null) {
            textView.setText(i2 + "/" + size);
            FilterImageActivity filterImageActivity2 = this.activity;
            String str = imageFilterModel.imagePath;
            // Thumbnails are requested only when the page has an image path and filterItems is
            // set, and the page's rotation is passed along with them.
            if (!(str == null || filterImageActivity2.filterItems == null)) {
                FilterImageViewModel filterImageViewModel = filterImageActivity2.filterImageViewModel;
                if (filterImageViewModel != null) {
                    filterImageViewModel.getThumbnailImages(str, filterImageActivity2.filterItems, imageFilterModel.rotation);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("filterImageViewModel");
                    throw null;
                }
            }
            // filterValue, written by FilterItemClickListener, selects again the filter last
            // applied to this page.
            this.activity.selectFilter(imageFilterModel.filterValue);
            RecyclerView.Adapter filterAdapter = this.activity.filterAdapter;
            if (filterAdapter != null) {
                filterAdapter.notifyDataSetChanged();
                // The last page hides next and the first
                // hides previous, showing the other arrow. With a single page only next is
                // hidden.
                if (i2 == size) {
                    ImageView imageView = this.activity.ivNext;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                        // ivPrevious is shown here only when it is non-null; in the middle-page
                        // case below, a null ivPrevious throws.
                        if (i2 != 1 && this.activity.ivPrevious != null) {
                            this.activity.ivPrevious.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ivNext");
                    throw null;
                } else if (i2 == 1) {
                    ImageView imageView2 = this.activity.ivPrevious;
                    if (imageView2 != null) {
                        imageView2.setVisibility(View.GONE);
                        if (this.activity.ivNext != null) {
                            this.activity.ivNext.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ivPrevious");
                    throw null;
                } else {
                    // A middle page, such as page 3 of 5, shows both arrows.
                    ImageView imageView3 = this.activity.ivNext;
                    if (imageView3 != null) {
                        imageView3.setVisibility(View.VISIBLE);
                        ImageView imageView4 = this.activity.ivPrevious;
                        if (imageView4 != null) {
                            imageView4.setVisibility(View.VISIBLE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("ivPrevious");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("ivNext");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("filterAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvCount");
            throw null;
        }
    }
}
