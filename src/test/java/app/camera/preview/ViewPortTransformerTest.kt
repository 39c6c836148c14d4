/*
 * Tests ViewPortTransformer on a PreviewView laid out at 1080 x 1920 and given a 1920 x 1080
 * surface request from a camera assembled out of java.lang.reflect proxies. boundPreview sets up
 * the view and delivers the request. Each test then supplies transformation info (a full-sensor
 * crop and a 90 degree rotation) and checks how createPoint maps view coordinates to normalized
 * 0..1 sensor coordinates. It also checks that createPoint returns INVALID_POINT while the info,
 * the crop rect or a nonzero view port size is missing.
 */
package app.camera.preview

import android.app.Activity
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Looper
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.view.PreviewView
import androidx.camera.view.ViewPortTransformCalculator
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewPortTransformerTest {

    /**
     * The full 1920 x 1080 sensor area, used both as the camera's sensor rect and as the crop
     * rect.
     */
    private val sensor = Rect(0, 0, 1920, 1080)

    /** A stand-in back camera: only the calls PreviewView makes are answered. */
    private fun standInCamera(): CameraInternal {
        val state = LiveDataObservable<CameraInternal.State>()
        // Only these four getters return values of their own. Every other CameraInfoInternal call
        // falls through to the defaults that proxy supplies.
        val info = proxy(CameraInfoInternal::class.java) { name ->
            when (name) {
                "getSensorRect" -> sensor
                "getLensFacing" -> 1
                "getSensorRotationDegrees" -> 90
                "getImplementationType" -> "androidx.camera.camera2"
                else -> null
            }
        }
        return proxy(CameraInternal::class.java) { name ->
            when (name) {
                "getCameraInfoInternal" -> info
                "getCameraState" -> state
                else -> null
            }
        }
    }

    /**
     * Builds a dynamic proxy for an interface. Object's methods get identity-based answers and
     * named methods go to answer. Anything unanswered returns false for boolean, 0 for int and
     * null otherwise, so a primitive return never has to unbox a null.
     */
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, _ ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> false
                "toString" -> type.simpleName
                else -> answer(method.name) ?: if (method.returnType == Boolean::class.javaPrimitiveType) false
                    else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
            }
        })

    private fun boundPreview(): Pair<PreviewViewBinder, SurfaceRequest> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binder = PreviewViewBinder(PreviewView(activity))
        // COMPATIBLE mode makes PreviewView use a TextureView, which the first test looks for
        // among its children.
        binder.previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        activity.setContentView(binder.previewView)
        // Measuring and laying out at exactly 1080 x 1920 gives the view the size the transform is
        // computed against.
        binder.previewView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        binder.previewView.layout(0, 0, 1080, 1920)
        // The requested resolution is landscape, 1920 x 1080; after the 90 degree rotation it
        // matches the portrait view.
        val request = SurfaceRequest(Size(1920, 1080), standInCamera()) {}
        binder.previewView.surfaceProvider.onSurfaceRequested(request)
        // Runs the tasks posted to the main looper for the surface request before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle()
        return binder to request
    }

    @Test
    fun boundPreviewMapsViewPointsThroughItsViewPortTransform() {
        val (binder, request) = boundPreview()
        // Crops the whole sensor and rotates 90 degrees at ROTATION_0 with a camera transform
        // (true), an identity sensor-to-buffer matrix and no mirroring.
        request.updateTransformationInfo(
            SurfaceRequest.TransformationInfo.of(sensor, 90, Surface.ROTATION_0, true, Matrix(), false)
        )
        shadowOf(Looper.getMainLooper()).idle()
        val preview = binder.previewView
        assertTrue((0 until preview.childCount).any { preview.getChildAt(it) is TextureView })

        val transformer = ViewPortTransformer(ViewPortTransformCalculator(binder.previewView))
        transformer.setCropRect(sensor)
        transformer.updateTransform(Size(1080, 1920), View.LAYOUT_DIRECTION_LTR)

        // The view centre maps to the sensor centre at any rotation: 540 of 1080 and 960 of 1920
        // both give 0.5.
        val center = transformer.createPoint(540f, 960f)
        assertEquals(0.5f, center.x, 0.01f)
        assertEquals(0.5f, center.y, 0.01f)
        // Rotated 90 degrees: the view's top-left corner is the sensor's bottom-left one.
        val corner = transformer.createPoint(0f, 0f)
        assertEquals(0f, corner.x, 0.01f)
        assertEquals(1f, corner.y, 0.01f)
    }

    @Test
    fun withoutTransformInfoCropRectOrViewPortSizeThePointIsOutOfRange() {
        val (binder, request) = boundPreview()
        val transformer = ViewPortTransformer(ViewPortTransformCalculator(binder.previewView))
        transformer.setCropRect(sensor)
        transformer.updateTransform(Size(1080, 1920), View.LAYOUT_DIRECTION_LTR)
        // No transformation info has arrived yet, so even with the crop rect and view port size
        // set the point is INVALID_POINT.
        assertEquals(ViewPortTransformer.INVALID_POINT.x, transformer.createPoint(540f, 960f).x, 0f)

        request.updateTransformationInfo(
            SurfaceRequest.TransformationInfo.of(sensor, 90, Surface.ROTATION_0, true, Matrix(), false)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // With the info present, a view port width of 0 alone is enough to make the point invalid.
        transformer.updateTransform(Size(0, 1920), View.LAYOUT_DIRECTION_LTR)
        assertEquals(ViewPortTransformer.INVALID_POINT.y, transformer.createPoint(540f, 960f).y, 0f)

        // A new transformer that never got setCropRect also returns INVALID_POINT, despite valid
        // info and size.
        val noCrop = ViewPortTransformer(ViewPortTransformCalculator(binder.previewView))
        noCrop.updateTransform(Size(1080, 1920), View.LAYOUT_DIRECTION_LTR)
        assertEquals(ViewPortTransformer.INVALID_POINT.x, noCrop.createPoint(540f, 960f).x, 0f)
    }
}
