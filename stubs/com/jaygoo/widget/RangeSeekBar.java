// Stand-in for the jaygoo RangeSeekBar library (not served): a two-thumb range slider with only
// the members the app calls. The range comes from the rsb_min/rsb_max attributes (0..100 when
// absent); a touch drags the nearer thumb, and every change is reported to the listener.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private float minValue = 0f;
    private float maxValue = 100f;
    private float left;
    private float right;
    private boolean draggingLeft;
    private OnRangeChangedListener listener;
    private DecimalFormat indicatorFormat = new DecimalFormat("0.0");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            minValue = readFloat(context, attrs, "rsb_min", minValue);
            maxValue = readFloat(context, attrs, "rsb_max", maxValue);
        }
        left = minValue;
        right = maxValue;
    }

    /**
     * Attributes are looked up by name in the app's package, so rsb_min and rsb_max are read only
     * when that package declares them; the library's other attributes, such as rsb_progress_color,
     * have no effect in this stub.
     */
    private static float readFloat(Context context, AttributeSet attrs, String name, float fallback) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return fallback;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id});
        float value = a.getFloat(0, fallback);
        a.recycle();
        return value;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
    }

    /** Sets both thumbs, kept inside the range and in order; reported as not from the user. */
    public void setValue(float leftValue, float rightValue) {
        update(leftValue, rightValue, false);
    }

    private void update(float leftValue, float rightValue, boolean fromUser) {
        float l = Math.max(minValue, Math.min(leftValue, maxValue));
        float r = Math.max(minValue, Math.min(rightValue, maxValue));
        left = Math.min(l, r);
        right = Math.max(l, r);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float valueAt(float x) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) return minValue;
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / width));
        return minValue + fraction * (maxValue - minValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float value = valueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) update(value, right, true); else update(left, value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft) update(value, right, true); else update(left, value, true);
                if (listener != null) listener.onStopTrackingTouch(this, draggingLeft);
                return true;
            default:
                return false;
        }
    }

    /**
     * Draws with fixed colors, text size and 12-pixel thumbs, unlike the library, which styles the
     * track, thumbs and indicator from its attributes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float span = maxValue - minValue;
        float lx = getPaddingLeft() + (span == 0 ? 0 : (left - minValue) / span * width);
        float rx = getPaddingLeft() + (span == 0 ? 0 : (right - minValue) / span * width);
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(getPaddingLeft(), y - 2, getPaddingLeft() + width, y + 2, paint);
        paint.setColor(0xFF7B61FF);
        canvas.drawRect(lx, y - 2, rx, y + 2, paint);
        canvas.drawCircle(lx, y, 12, paint);
        canvas.drawCircle(rx, y, 12, paint);
        paint.setTextSize(24);
        canvas.drawText(indicatorFormat.format(left), lx, y - 16, paint);
        canvas.drawText(indicatorFormat.format(right), rx, y - 16, paint);
    }
}
