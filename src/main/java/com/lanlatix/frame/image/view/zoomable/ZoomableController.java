/*
 * Turns the gesture state of a ZoomableView into a draw matrix for an image. Each updateMatrix
 * call starts from the saved base matrix and applies the view's rotation and scale about its
 * pivot. It then raises the scale to minScale, adds the view's translation, and shifts the result
 * so the image either covers the viewport or sits centred in it. The finished drawMatrix goes to
 * the listener, and saveBaseMatrix commits it as the next starting point. Touch events reach the
 * view only while the controller is enabled, and disabling it clears both matrices.
 */
package com.lanlatix.frame.image.view.zoomable;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ZoomableController implements ZoomController, ZoomableView.Companion {

    public ZoomController.Companion listener = null;

    public ZoomableView view;
    public boolean enabled = false;

    public boolean rotationEnabled = false;
    public boolean scaleEnabled = true;
    public boolean translationEnabled = true;
    public float minScale = 1.0F;

    /**
     * Only the width and height of viewportRect are read, so offsets in limitTranslation are
     * measured from the origin.
     */
    public final RectF viewportRect = new RectF();
    public final RectF imageRect = new RectF();
    /**
     * A scratch rectangle that limitTranslation refills on every call, so no RectF is allocated
     * per frame.
     */
    public final RectF displayRect = new RectF();

    /**
     * The transform committed by saveBaseMatrix, which each updateMatrix call starts from.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final Matrix tempMatrix = new Matrix();
    public final float[] matrixValues = new float[9];

    public static ZoomableController create() {
        return new ZoomableController(ZoomableView.newInstance());
    }

    public ZoomableController(ZoomableView view) {
        this.view = view;
        // Registers this controller for the ZoomableView.Companion callbacks implemented below.
        view.setListener(this);
    }

    @Override
    public void updateMatrix(ZoomableView view) {
        // Starting from the base matrix means the view's rotation, scale and translation are read
        // as changes on top of the committed transform, not as absolute values.
        drawMatrix.set(baseMatrix);

        if (rotationEnabled) {
            // Matrix.postRotate takes degrees, and 57.29578 is 180/π, so a radian angle becomes
            // degrees.
            float rotation = view.getRotation() * 57.29578F;
            drawMatrix.postRotate(rotation, view.getPivotX(), view.getPivotY());
        }

        if (scaleEnabled) {
            float scale = view.getScale();
            drawMatrix.postScale(scale, scale, view.getPivotX(), view.getPivotY());
        }

        // Ensuring minimum scale after applying rotation and scale to ensure final translation is
        // correct.
        ensureMinScale(view.getPivotX(), view.getPivotY());

        if (translationEnabled) {
            drawMatrix.postTranslate(view.getTranslationX(), view.getTranslationY());
        }

        // Clamping runs after the translation so that a pan past the image edge is undone in the
        // same frame.
        limitTranslation();

        if (listener != null) {
            listener.onTransformChanged(drawMatrix);
        }
    }

    @Override
    public void onDetached(ZoomableView view) {
        // Nothing to do
    }

    @Override
    public void setImageRect(RectF rect) {
        this.imageRect.set(rect);
    }

    @Override
    public void setViewportRect(RectF rect) {
        this.viewportRect.set(rect);
    }

    @Override
    public void saveBaseMatrix(ZoomableView view) {
        // Committing the current draw matrix lets the next gesture build on the present zoom
        // instead of starting over from identity.
        baseMatrix.set(drawMatrix);
    }

    @Override
    public void setListener(ZoomController.Companion listener) {
        this.listener = listener;
    }

    @Override
    public float getScale() {
        drawMatrix.getValues(matrixValues);

        // Combines the x scale and y skew entries, which hold scale times the cosine and sine of
        // the rotation angle, so the result is independent of rotation.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;

        if (!enabled) {
            // Disabling drops both matrices and the view's gesture state, so re-enabling starts
            // from identity.
            reset();
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onImageChanged() {
        if (listener != null) {
            listener.onImageChanged();
        }
    }

    @Override
    public void onTouchUp(MotionEvent center) {
        if (listener != null) {
            listener.onTouchUp();
        }
    }

    @Override
    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            // Returning false while disabled lets the event fall through to other handlers.
            return view.onTouchEvent(event);
        }

        return false;
    }

    public void reset() {
        view.reset();
        baseMatrix.reset();
        drawMatrix.reset();
    }

    public final void ensureMinScale(float pivotX, float pivotY) {
        float scale = getScale();

        if (scale < minScale) {
            // Example: if the scale is 0.5 and minScale is 1, the ratio is 2, and posting it about
            // the pivot brings the scale back up to exactly 1.
            float ratioScale = minScale / scale;
            drawMatrix.postScale(ratioScale, ratioScale, pivotX, pivotY);
        }
    }

    public final void limitTranslation() {
        final RectF bounds = displayRect;
        bounds.set(imageRect);
        // Maps the image bounds through the current transform to get where the image lands on
        // screen.
        drawMatrix.mapRect(bounds);

        float dx = calculateOffset(bounds.left, bounds.width(), viewportRect.width());
        float dy = calculateOffset(bounds.top, bounds.height(), viewportRect.height());

        // The correction and the gesture restart happen only when an axis actually moved, so a
        // frame that is already in bounds leaves the gesture running.
        if (dx != bounds.left || dy != bounds.top) {
            drawMatrix.postTranslate(dx - bounds.left, dy - bounds.top);
            view.restartGesture();
        }
    }

    public final float calculateOffset(float value, float imageSize, float viewportSize) {
        final float diff = viewportSize - imageSize;

        // With a 1000 px viewport and a 600 px image, diff is 400 and the image is centred at 200.
        // With a 1500 px image, diff is -500 and the edge is clamped into [-500, 0], so a left of
        // 100 becomes 0 and a left of -700 becomes -500, keeping the viewport covered.
        if (diff > 0) {
            return diff / 2;
        } else {
            return clamp(value, diff, 0);
        }
    }

    public final float clamp(float value, float min, float max) {
        // When min exceeds max the result is max, but calculateOffset only calls this with min ≤ 0
        // = max.
        return Math.min(Math.max(min, value), max);
    }

}
