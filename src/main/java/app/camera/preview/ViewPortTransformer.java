/*
 * Turns touch points in a preview view into normalized camera-sensor coordinates for metering.
 * setCropRect stores the crop region and gives its aspect ratio to the base factory.
 * updateTransform, on the main thread, builds a view-to-sensor matrix from the calculator, the
 * view size and that crop. convertPoint maps points through that matrix. The matrix and crop rect
 * are shared across threads under the instance lock, and until a nonzero size and a crop rect have
 * both been seen, every point maps to INVALID_POINT.
 */
package app.camera.preview;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.UiThread;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.view.ViewPortTransformCalculator;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewPortTransformer extends MeteringPointFactory {
    /**
     * convertPoint hands back this same instance each time, so changing its fields changes every
     * later invalid result.
     */
    public static final PointF INVALID_POINT = new PointF(2.0F, 2.0F);

    @NonNull
    public final ViewPortTransformCalculator transformCalculator;

    @GuardedBy("this")
    @Nullable
    public Matrix transformMatrix;

    @GuardedBy("this")
    @Nullable
    public Rect cropRect = null;

    public ViewPortTransformer(@NonNull ViewPortTransformCalculator transformCalculator) {
        this.transformCalculator = transformCalculator;
    }

    @UiThread
    public void updateTransform(@NonNull Size viewPortSize, int layoutDirection) {
        Threads.checkMainThread();
        synchronized (this) {
            // A zero dimension or a missing crop clears the matrix rather than keeping an old one,
            // so points map to INVALID_POINT until a later call succeeds; setCropRect by itself
            // does not rebuild the matrix.
            if (viewPortSize.getWidth() == 0 || viewPortSize.getHeight() == 0 || cropRect == null) {
                transformMatrix = null;
                return;
            }

            transformMatrix = transformCalculator.getPreviewViewToNormalizedSensorMatrix(viewPortSize, layoutDirection, cropRect);
        }
    }

    /**
     * Maps a view point to normalized sensor space; without a matrix it answers INVALID_POINT, which
     * lies outside the normalized range.
     */
    @NonNull
    @Override
    protected PointF convertPoint(float x, float y) {
        float[] point = new float[]{x, y};
        // Mapping runs under the lock so updateTransform cannot swap the matrix partway through;
        // mapPoints overwrites the array in place.
        synchronized (this) {
            if (transformMatrix == null) {
                return INVALID_POINT;
            }
            transformMatrix.mapPoints(point);
        }
        return new PointF(point[0], point[1]);
    }

    public void setCropRect(Rect cropRect) {
        // A 1920×1080 crop gives the ratio 1920/1080, which is set on the base factory before the
        // rect itself is stored.
        Rational cropAspectRatio = new Rational(cropRect.width(), cropRect.height());
        setSurfaceAspectRatio(cropAspectRatio);
        synchronized (this) {
            this.cropRect = cropRect;
        }
    }
}
