/*
 * A RelativeLayout whose height follows its measured width: type 0 uses a ratio of 0.6296296 and
 * any other type uses 1.2. It applies the result by rewriting its own layout params.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CameraRectangleView extends RelativeLayout {
    /**
     * Read only in onMeasure. Changing it takes effect at the next measure pass.
     */
    public int type = 0;

    public CameraRectangleView(Context context) {
        super(context);
    }

    public CameraRectangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CameraRectangleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public void setType(int i) {
        this.type = i;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = 0;
        // Example: a measured width of 1000 gives a height of 629 for type 0 and 1200 for other
        // types, because the float product is truncated when cast to int.
        if (this.type == 0) {
            height = (int) (((float) width) * 0.6296296f);
        } else {
            height = (int) (((float) width) * 1.2f);
        }
        // The cast needs the parent to supply RelativeLayout.LayoutParams. Other params types
        // throw ClassCastException.
        LayoutParams params = (LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        // The measured size from super is kept. The new height reaches the parent only through
        // these params, on the next layout pass.
        setLayoutParams(params);
    }
}
