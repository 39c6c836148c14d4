/*
 * Draws a circular progress indicator made of three layers: a ring, a pie wedge that starts at the
 * top and spans sweepAngle degrees, and, unless spinning is set, a filled disc drawn over the
 * wedge. setProgress maps a percentage to the wedge angle. setSpinning starts a SweepAnimation
 * that grows the wedge from 0 to 360 degrees over two seconds and starts again each time it
 * completes.
 */
package com.lanlatix.frame.imkit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleProgressView extends View {

    public float sweepAngle = 0.0F;
    public Paint ringPaint, fillPaint, progressPaint;
    public SweepAnimation animation;
    public boolean spinning = false;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * The animation is started whatever the flag is; spinning only decides whether the inner disc
     * is drawn.
     */
    public void setSpinning(boolean isSpinning) {
        spinning = isSpinning;
        if (animation != null) {
            clearAnimation();
        }
        startAnimation(animation);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // All geometry uses the measured width for both axes, so the view's height is never read.
        super.onDraw(canvas);

        // ring
        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2,
                getMeasuredWidth() / 2, ringPaint);
        // progress
        canvas.drawArc(new RectF(3.0F, 3.0F, getMeasuredWidth() - 3,
                        getMeasuredWidth() - 3),
                -90.0F, sweepAngle, true, progressPaint);
        // The wedge has radius w/2-3 and the disc has radius w/2-6, so when the disc is drawn only
        // a 3 px band of the wedge stays visible; when spinning, the whole wedge shows.
        if (!spinning) {
            // inner
            canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredWidth() / 2,
                    getMeasuredWidth() / 2 - 6, fillPaint);
        }
    }

    public final void initPaints() {
        animation = new SweepAnimation();
        // The full 0-to-360 sweep takes 2000 ms per cycle.
        animation.setDuration(2000L);

        // ring
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(-855638017);

        // inner
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-7829368);

        // progress
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(-855638017);
    }

    public class SweepAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // At each frame the wedge angle follows the interpolated time, so at time 0.25 the
            // wedge spans 90 degrees.
            if (interpolatedTime < 1.0F) {
                sweepAngle = (interpolatedTime * 360.0F);
                invalidate();
            } else {
                // restart the sweep once it completes
                setSpinning(spinning);
            }
        }
    }

    public void setProgress(int progress, boolean force) {
        spinning = force;
        // Each percent is 3.6 degrees, so 50 gives a 180-degree wedge; a running animation
        // overwrites this value on its next frame.
        sweepAngle = (float) (progress * 3.6);
        invalidate();
    }
}
