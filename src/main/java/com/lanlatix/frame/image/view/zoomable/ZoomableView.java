package com.lanlatix.frame.image.view.zoomable;

import android.view.MotionEvent;

/**
 * Follows up to two pointers of a touch gesture and gives the transform since the gesture began:
 * translation of the pointers' centre, scale of their distance and rotation (radians) of the line
 * between them, about the starting centre (the pivot). A pointer going down or up begins a new
 * gesture from the current positions.
 */
public class ZoomableView {

    /** Hears a gesture begin, move and end. */
    public interface Companion {
        void saveBaseMatrix(ZoomableView view);

        void updateMatrix(ZoomableView view);

        void onDetached(ZoomableView view);
    }

    private static final int MAX_POINTERS = 2;

    private Companion listener;
    private boolean inGesture;
    private int count;
    private final int[] ids = new int[MAX_POINTERS];
    private final float[] startX = new float[MAX_POINTERS];
    private final float[] startY = new float[MAX_POINTERS];
    private final float[] currX = new float[MAX_POINTERS];
    private final float[] currY = new float[MAX_POINTERS];

    public static ZoomableView newInstance() {
        return new ZoomableView();
    }

    public void setListener(Companion listener) {
        this.listener = listener;
    }

    public void reset() {
        inGesture = false;
        count = 0;
    }

    /** Ends the running gesture and begins a new one where the pointers are now. */
    public void restartGesture() {
        if (!inGesture) return;
        endGesture();
        for (int i = 0; i < count; i++) {
            startX[i] = currX[i];
            startY[i] = currY[i];
        }
        beginGesture();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < count; i++) {
                    int index = event.findPointerIndex(ids[i]);
                    if (index >= 0) {
                        currX[i] = event.getX(index);
                        currY[i] = event.getY(index);
                    }
                }
                if (inGesture && listener != null) listener.updateMatrix(this);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                trackPointers(event);
                if (count > 0) beginGesture();
                break;
            default:
                break;
        }
        return true;
    }

    /** Takes the first pointers still down; the one lifting in this event no longer counts. */
    private void trackPointers(MotionEvent event) {
        int action = event.getActionMasked();
        int lifting = action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                ? event.getActionIndex() : -1;
        count = 0;
        if (action == MotionEvent.ACTION_CANCEL) return;
        for (int i = 0; i < event.getPointerCount() && count < MAX_POINTERS; i++) {
            if (i == lifting) continue;
            ids[count] = event.getPointerId(i);
            startX[count] = currX[count] = event.getX(i);
            startY[count] = currY[count] = event.getY(i);
            count++;
        }
    }

    private void beginGesture() {
        inGesture = true;
        if (listener != null) listener.saveBaseMatrix(this);
    }

    private void endGesture() {
        if (!inGesture) return;
        inGesture = false;
        if (listener != null) listener.onDetached(this);
    }

    private static float centre(float[] values, int n) {
        float sum = 0;
        for (int i = 0; i < n; i++) sum += values[i];
        return n > 0 ? sum / n : 0;
    }

    public float getPivotX() {
        return centre(startX, count);
    }

    public float getPivotY() {
        return centre(startY, count);
    }

    public float getTranslationX() {
        return centre(currX, count) - centre(startX, count);
    }

    public float getTranslationY() {
        return centre(currY, count) - centre(startY, count);
    }

    public float getScale() {
        if (count < 2) return 1f;
        float start = (float) Math.hypot(startX[1] - startX[0], startY[1] - startY[0]);
        float curr = (float) Math.hypot(currX[1] - currX[0], currY[1] - currY[0]);
        return start > 0 ? curr / start : 1f;
    }

    public float getRotation() {
        if (count < 2) return 0f;
        double start = Math.atan2(startY[1] - startY[0], startX[1] - startX[0]);
        double curr = Math.atan2(currY[1] - currY[0], currX[1] - currX[0]);
        return (float) (curr - start);
    }
}
