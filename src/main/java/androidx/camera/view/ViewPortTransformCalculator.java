package androidx.camera.view;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Public entry to a PreviewView's view-port transform (camera-view's PreviewTransformation is
 * package-private), for app.camera.preview.ViewPortTransformer, which lives outside this package.
 */
public final class ViewPortTransformCalculator {
    @NonNull
    private final PreviewTransformation transformation;

    public ViewPortTransformCalculator(@NonNull PreviewView previewView) {
        this.transformation = previewView.mPreviewTransform;
    }

    /**
     * Maps view coordinates to the normalized sensor space; null until the preview has its
     * transformation info.
     */
    @Nullable
    public Matrix getPreviewViewToNormalizedSensorMatrix(@NonNull Size viewSize, int layoutDirection,
            @NonNull Rect sensorRect) {
        return transformation.getPreviewViewToNormalizedSensorMatrix(viewSize, layoutDirection, sensorRect);
    }
}
