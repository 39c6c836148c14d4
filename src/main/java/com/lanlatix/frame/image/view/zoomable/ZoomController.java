package com.lanlatix.frame.image.view.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Zooms and pans an image inside a viewport from touch events; the draw matrix maps the image to
 * where it is drawn.
 */
public interface ZoomController {

    /** Hears the transform change, a new image and the end of a touch. */
    interface Companion {
        void onTransformChanged(Matrix transform);

        void onImageChanged();

        void onTouchUp();
    }

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setListener(Companion listener);

    float getScale();

    void setImageRect(RectF rect);

    void setViewportRect(RectF rect);

    void onImageChanged();

    void onTouchUp(MotionEvent event);

    Matrix getDrawMatrix();

    boolean onTouchEvent(MotionEvent event);
}
