package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

/** Binding of activity_image_edit, the page viewer. */
public final class ImageEditBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout frameLayoutAdmob;
    public final FrameLayout framelayoutMainAdmob;
    public final AppCompatImageView ivCrown;
    public final AppCompatTextView ivCrownOcr;
    public final LinearLayout llEdit;
    public final LinearLayout llFilter;
    public final LinearLayout llMore;
    public final LinearLayoutCompat llNote;
    public final LinearLayout llOcr;
    public final ShimmerFrameLayout shimmer;
    public final Toolbar toolbar;
    public final AppCompatTextView tvCount;
    public final AppCompatTextView tvTitle;
    public final ViewPager2 viewPager;

    public ImageEditBinding(ConstraintLayout rootView, FrameLayout frameLayoutAdmob, FrameLayout framelayoutMainAdmob,
                            AppCompatImageView ivCrown, AppCompatTextView ivCrownOcr, LinearLayout llEdit,
                            LinearLayout llFilter, LinearLayout llMore, LinearLayoutCompat llNote, LinearLayout llOcr,
                            ShimmerFrameLayout shimmer, Toolbar toolbar, AppCompatTextView tvCount,
                            AppCompatTextView tvTitle, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.frameLayoutAdmob = frameLayoutAdmob;
        this.framelayoutMainAdmob = framelayoutMainAdmob;
        this.ivCrown = ivCrown;
        this.ivCrownOcr = ivCrownOcr;
        this.llEdit = llEdit;
        this.llFilter = llFilter;
        this.llMore = llMore;
        this.llNote = llNote;
        this.llOcr = llOcr;
        this.shimmer = shimmer;
        this.toolbar = toolbar;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
