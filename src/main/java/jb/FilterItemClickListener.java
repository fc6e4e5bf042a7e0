/*
 * Applies a filter picked from the filter list to the page currently shown in FilterImageActivity.
 * The listener scrolls the list to the chosen index and marks it selected. It then stores the
 * filter type and index on the current page's ImageFilterModel and refreshes the image pager so
 * the page is redrawn.
 */
package jb;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import zalrorio.camscanner.documentscanner.scannerapp.model.ImageFilterModel;
import zalrorio.camscanner.documentscanner.scannerapp.ui.filter.FilterImageActivity;
import zalrorio.camscanner.documentscanner.scannerapp.utils.GPUImageFilterTools;

import app.listener.PageActionListener;

import app.ui.ImagePagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class FilterItemClickListener extends PageActionListener {
    public final FilterImageActivity activity;

    public FilterItemClickListener(FilterImageActivity filterImageActivity) {
        this.activity = filterImageActivity;
    }

    @Override
    public void onFilterSelected(int i, GPUImageFilterTools.FilterType filterType) {
        Intrinsics.checkNotNullParameter(filterType, "filter");
        RecyclerView recyclerView = this.activity.rvFilter;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(i);
            // currentPosition, which PageChangeListener keeps up to date, selects the page whose
            // model is changed.
            this.activity.selectFilter(i);
            ArrayList<ImageFilterModel> imagePaths = this.activity.mImagesPath;
            Intrinsics.checkNotNull(imagePaths);
            ImageFilterModel imageFilterModel = imagePaths.get(this.activity.currentPosition);
            Objects.requireNonNull(imageFilterModel);
            imageFilterModel.filterType = filterType;
            ArrayList<ImageFilterModel> imagePaths2 = this.activity.mImagesPath;
            Intrinsics.checkNotNull(imagePaths2);
            // The index is saved as filterValue so that PageChangeListener can select it again
            // when this page returns.
            imagePaths2.get(this.activity.currentPosition).filterValue = i;
            ImagePagerAdapter imagePagerBase = this.activity.imagePagerAdapter;
            // A null pager adapter skips the refresh without an error, whereas a null rvFilter
            // throws.
            if (imagePagerBase != null) {
                imagePagerBase.notifyDataSetChanged();
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rvFilter");
        throw null;
    }
}
