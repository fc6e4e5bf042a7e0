package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import jp.co.cyberagent.android.gpuimage.util.Rotation;
import zalrorio.camscanner.documentscanner.scannerapp.ui.imageviewer.ImageEditActivity;

/**
 * Follows the page viewer's pager: the shown page becomes the activity's position, the counter
 * shows "page/pages", and the page's saved rotation is the one later taps compare against.
 */
public final class ViewPagerListener extends ViewPager2.OnPageChangeCallback {
    public final ImageEditActivity activity;

    public ViewPagerListener(int kind, ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        int count = activity.viewPagerAdapter == null ? 0 : activity.viewPagerAdapter.getItemCount();
        ((ImageEditBinding) activity.getBinding()).tvCount.setText((position + 1) + "/" + count);
        if (activity.homeAndSort != null && position < activity.homeAndSort.getSortList().size()) {
            activity.currentRotation = Rotation.fromInt(activity.homeAndSort.getSortList().get(position).getImgOrientation());
        }
    }
}
