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
import androidx.camera.core.s5Ss555s_2;
import androidx.camera.view.S5sSss5Ss5_2;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewPortTransformer extends s5Ss555s_2 {
    /**
     * Shared mutable PointF; callers must not change its fields.
     */
    public static final PointF CENTER_POINT = new PointF(2.0F, 2.0F);

    @NonNull
    public final S5sSss5Ss5_2 transformCalculator;

    /**
     * In this class, matrix and crop rect are accessed only under the instance lock.
     */
    @GuardedBy("this")
    @Nullable
    public Matrix transformMatrix;

    @GuardedBy("this")
    @Nullable
    public Rect cropRect = null;

    public ViewPortTransformer(@NonNull S5sSss5Ss5_2 transformCalculator) {
        this.transformCalculator = transformCalculator;
    }

    @UiThread
    public void updateTransform(@NonNull Size viewPortSize, int layoutDirection) {
        androidx.camera.core.impl.utils.SssSSSS5_2.sss55SSsS5();
        synchronized (this) {
            // A zero-sized view port, or no crop rect yet, clears the matrix instead of computing
            // one.
            if (viewPortSize.getWidth() == 0 || viewPortSize.getHeight() == 0 || cropRect == null) {
                transformMatrix = null;
                return;
            }

            transformMatrix = transformCalculator.s5SS55s55(viewPortSize, layoutDirection, cropRect);
        }
    }

    public void setCropRect(Rect cropRect) {
        // cropRect must be non-null; for example 1920x1080 passes 1920/1080 on before the rect is
        // stored.
        Rational cropAspectRatio = new Rational(cropRect.width(), cropRect.height());
        sss55SSsS5(cropAspectRatio);
        synchronized (this) {
            // Storing the rect does not recompute the matrix; updateTransform must run again.
            this.cropRect = cropRect;
        }
    }
}
