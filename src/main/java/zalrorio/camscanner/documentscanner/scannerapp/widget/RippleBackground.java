/*
 * A RelativeLayout that, from XML attributes, builds rippleCount child views stacked at its
 * centre, each sized to the ripple diameter. It also builds one AnimatorSet holding scale and
 * alpha animators for every child. The one-argument constructor skips init, so such an instance
 * has no ripple children, paint or animators.
 */
package zalrorio.camscanner.documentscanner.scannerapp.widget;

import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import zalrorio.camscanner.documentscanner.scannerapp.R;

import unnamed.RippleAttrs;
import unnamed.RippleCallback;
import unnamed.RippleCircleView;

public class RippleBackground extends RelativeLayout {
    public RippleCallback callbackListener;
    public int rippleColor;
    public float rippleStrokeWidth;
    public float rippleRadius;
    public int rippleDuration;
    public int rippleCount;
    public int rippleStyle;
    public Paint paint;
    public boolean animating = false;
    public int rippleDelay;
    public final ArrayList<RippleCircleView> ripples = new ArrayList<>();
    public AnimatorSet animatorSet;
    public ArrayList<Animator> animators;
    public LayoutParams layoutParams;
    public boolean started = false;
    public final Handler handler = new Handler();

    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * In the layout editor it returns early. Without attributes it throws
     * IllegalArgumentException.
     */
    public final void init(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        if (null != attrs) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, RippleAttrs.styleable);
            rippleColor = styledAttributes.getColor(0, getResources().getColor(R.color.ripple_color));
            rippleStrokeWidth = styledAttributes.getDimension(5, getResources().getDimension(R.dimen.rippleStrokeWidth));
            rippleRadius = styledAttributes.getDimension(2, getResources().getDimension(R.dimen.rippleRadius));
            // Defaults are 3000 ms and 6 ripples when the attributes are absent.
            rippleDuration = styledAttributes.getInt(1, 3000);
            rippleCount = styledAttributes.getInt(3, 6);
            // the scale attribute is read but not applied
            styledAttributes.getFloat(4, 6.0f);
            rippleStyle = styledAttributes.getInt(6, 0);
            styledAttributes.recycle();
            // Integer division, e.g. 3000 / 6 gives 500 ms per animator. A ripple count of 0
            // throws ArithmeticException here.
            rippleDelay = rippleDuration / rippleCount;
            paint = new Paint();
            paint.setAntiAlias(true);
            // Style 0 fills the circles. Zeroing the stroke width keeps it from enlarging the
            // computed size.
            if (rippleStyle == 0) {
                rippleStrokeWidth = 0;
                paint.setStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
            paint.setColor(rippleColor);
            // The diameter includes the stroke on both sides, e.g. radius 64 and stroke 2 give 132
            // px square.
            layoutParams = new LayoutParams((int) (2 * (rippleRadius + rippleStrokeWidth)), (int) (2 * (rippleRadius + rippleStrokeWidth)));
            // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so all ripples share the same centre.
            layoutParams.addRule(13, RelativeLayout.TRUE);
            animatorSet = new AnimatorSet();
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animators = new ArrayList<>();
            for (int i = 0; i < rippleCount; i++) {
                // Every ripple child is added with the same LayoutParams instance.
                RippleCircleView ripplesView = new RippleCircleView(this, getContext());
                addView(ripplesView, layoutParams);
                ripples.add(ripplesView);
                // Scale runs from 1 to 1, so size stays fixed and only alpha (1 to 0) visibly
                // changes. Repeat count 0 plays once; mode 1 is RESTART.
                ObjectAnimator animator = ObjectAnimator.ofFloat(ripplesView, "ScaleX", new float[]{1.0f, 1.0f});
                animator.setRepeatCount(0);
                animator.setRepeatMode(1);
                animator.setDuration((long) rippleDelay);
                animators.add(animator);

                animator = ObjectAnimator.ofFloat(ripplesView, "ScaleY", new float[]{1.0f, 1.0f});
                animator.setRepeatCount(0);
                animator.setRepeatMode(1);
                animator.setDuration((long) rippleDelay);
                animators.add(animator);

                animator = ObjectAnimator.ofFloat(ripplesView, "Alpha", new float[]{1.0f, 0.0f});
                animator.setRepeatCount(0);
                animator.setRepeatMode(1);
                animator.setDuration((long) rippleDelay);
                animators.add(animator);
            }
            // All animators start at the same moment with no stagger, and each lasts rippleDelay.
            // Nothing in init starts the set.
            animatorSet.playTogether(animators);
            return;
        }
        Intrinsics.throwIllegalArgument("Attributes should be provided to this view,");
    }

    public void setCallbackListener(RippleCallback callbackListener) {
        this.callbackListener = callbackListener;
    }
}
