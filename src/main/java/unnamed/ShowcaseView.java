package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import zalrorio.camscanner.documentscanner.scannerapp.widget.showcase.FocusShape;

/**
 * A dimmed layer over the whole window with the target cut out (a rounded rectangle when the
 * config asks for a shape). A tap on the target runs the step listener; any tap dismisses it.
 */
public final class ShowcaseView extends View {
    private final Activity activity;
    private final ShowcaseConfig config;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF targetBounds = new RectF();

    public ShowcaseView(Activity activity, ShowcaseConfig config, ShowcaseHelper helper) {
        super(activity);
        this.activity = activity;
        this.config = config;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void show() {
        if (config.enabled) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (config.onDismissListener != null) {
            config.onDismissListener.run();
        }
    }

    private void measureTarget() {
        int[] target = new int[2];
        int[] self = new int[2];
        View view = config.target.view;
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        targetBounds.set(left, top, left + view.getWidth(), top + view.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(180, 0, 0, 0));
        measureTarget();
        float radius = config.hasShape && config.shape == FocusShape.ROUNDED_RECTANGLE ? 24f : 0f;
        canvas.drawRoundRect(targetBounds, radius, radius, clearPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            measureTarget();
            boolean onTarget = targetBounds.contains(event.getX(), event.getY());
            dismiss();
            if (onTarget && config.onStepListener != null) {
                config.onStepListener.run();
            }
        }
        return true;
    }
}
