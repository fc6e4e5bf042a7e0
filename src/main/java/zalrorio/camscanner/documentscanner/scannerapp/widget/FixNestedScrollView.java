/*
 * Wraps NestedScrollView so that an Exception thrown by its size-change handling is printed rather
 * than propagated, letting layout continue.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public final class FixNestedScrollView extends NestedScrollView {
    /**
     * Only this two-argument constructor exists, the one layout inflation calls.
     */
    public FixNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Exceptions thrown while resizing are logged instead of propagated
        try {
            super.onSizeChanged(width, height, oldWidth, oldHeight);
        } catch (Exception e) {
           e.printStackTrace();
        }

    }
}
