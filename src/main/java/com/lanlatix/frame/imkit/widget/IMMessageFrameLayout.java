/*
 * A FrameLayout that stores a background resource as a drawable, which callers fetch through
 * getBackgroundDrawable, instead of painting it.
 */
package com.lanlatix.frame.imkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IMMessageFrameLayout extends FrameLayout {

    public Drawable backgroundDrawable;

    public IMMessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The drawable is captured before the background is cleared; clearing it and zeroing the
        // padding removes any padding the drawable had applied.
        backgroundDrawable = getBackground();
        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);
    }

    public IMMessageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
