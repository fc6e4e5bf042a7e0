/*
 * A ViewPager whose touch handling is gated by swipePagingEnabled. The flag starts false, so
 * finger paging stays off until setSwipePagingEnabled(true) is called.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import kotlin.NoWhenBranchMatchedException;

public final class SwipeLockableViewPager extends ViewPager {
    public boolean swipePagingEnabled;


    public SwipeLockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never steals gestures from its children.
        if (this.swipePagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else if (!this.swipePagingEnabled) {
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Returning false declines the gesture, so no drag or fling changes the page.
        if (this.swipePagingEnabled) {
            return super.onTouchEvent(ev);
        } else if (!this.swipePagingEnabled) {
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public final void setSwipePagingEnabled(boolean enabled) {
        this.swipePagingEnabled = enabled;
    }
}
