/*
 * Computes the scale and offset that place an image inside a view according to an
 * ImageView.ScaleType. fitTo resets every field and then fills them in for the given type, and
 * callers read the public fields afterwards. In every branch that picks a uniform scale,
 * scaledByHeight is true exactly when the width ratio was chosen.
 */
package svga.support

import android.widget.ImageView
import kotlin.math.max

class ImageScaleHelper {
    var translateX = 0f
    var translateY = 0f
    var scaleX = 1f
    var scaleY = 1f
    var uniformScale = 1f
    var scaledByHeight = false

    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
        uniformScale = 1f
        scaledByHeight = false
    }

    fun fitTo(viewWidth: Float, viewHeight: Float, imageWidth: Float, imageHeight: Float, scaleType: ImageView.ScaleType) {
        // With any zero dimension the call returns before reset, so the fields keep whatever the
        // previous call left.
        if (viewWidth == 0f || viewHeight == 0f || imageWidth == 0f || imageHeight == 0f) return

        reset()

        val dx = (viewWidth - imageWidth) / 2f
        val dy = (viewHeight - imageHeight) / 2f
        val imageAspect = imageWidth / imageHeight
        val viewAspect = viewWidth / viewHeight
        val scaleH = viewHeight / imageHeight
        val scaleW = viewWidth / imageWidth

        // For a 200 by 100 view and a 100 by 100 image, scaleW is 2 and scaleH is 1: FIT_CENTER
        // gives scale 1 with translateX 50, while CENTER_CROP gives scale 2 with translateY -50.
        when (scaleType) {
            ImageView.ScaleType.FIT_XY -> {
                scaleX = scaleW; scaleY = scaleH
                uniformScale = max(scaleW, scaleH)
                scaledByHeight = scaleW > scaleH
            }
            ImageView.ScaleType.CENTER -> {
                translateX = dx; translateY = dy
            }
            ImageView.ScaleType.CENTER_CROP -> {
                // A relatively wider image is matched to the view height so its sides overflow,
                // and the negative offset centers that overflow.
                if (imageAspect > viewAspect) {
                    uniformScale = scaleH; scaledByHeight = false
                    scaleX = scaleH; scaleY = scaleH
                    translateX = (viewWidth - imageWidth * scaleH) / 2f
                } else {
                    uniformScale = scaleW; scaledByHeight = true
                    scaleX = scaleW; scaleY = scaleW
                    translateY = (viewHeight - imageHeight * scaleW) / 2f
                }
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                // Only an image strictly smaller on both axes stays unscaled and centered;
                // otherwise this behaves like FIT_CENTER.
                if (imageWidth < viewWidth && imageHeight < viewHeight) {
                    translateX = dx; translateY = dy
                } else {
                    if (imageAspect > viewAspect) {
                        uniformScale = scaleW; scaledByHeight = true
                        scaleX = scaleW; scaleY = scaleW
                        translateY = (viewHeight - imageHeight * scaleW) / 2f
                    } else {
                        uniformScale = scaleH; scaledByHeight = false
                        scaleX = scaleH; scaleY = scaleH
                        translateX = (viewWidth - imageWidth * scaleH) / 2f
                    }
                }
            }
            ImageView.ScaleType.FIT_CENTER -> {
                // A relatively wider image is matched to the view width and centered vertically;
                // otherwise it is matched to the height and centered horizontally.
                if (imageAspect > viewAspect) {
                    uniformScale = scaleW; scaledByHeight = true
                    scaleX = scaleW; scaleY = scaleW
                    translateY = (viewHeight - imageHeight * scaleW) / 2f
                } else {
                    uniformScale = scaleH; scaledByHeight = false
                    scaleX = scaleH; scaleY = scaleH
                    translateX = (viewWidth - imageWidth * scaleH) / 2f
                }
            }
            // Same scale as FIT_CENTER with no offset, so the image sits at the top-left.
            ImageView.ScaleType.FIT_START -> {
                if (imageAspect > viewAspect) {
                    uniformScale = scaleW; scaledByHeight = true
                    scaleX = scaleW; scaleY = scaleW
                } else {
                    uniformScale = scaleH; scaledByHeight = false
                    scaleX = scaleH; scaleY = scaleH
                }
            }
            ImageView.ScaleType.FIT_END -> {
                if (imageAspect > viewAspect) {
                    uniformScale = scaleW; scaledByHeight = true
                    scaleX = scaleW; scaleY = scaleW
                    // The full leftover space becomes the offset, pushing the image to the bottom
                    // or right edge.
                    translateY = viewHeight - imageHeight * scaleW
                } else {
                    uniformScale = scaleH; scaledByHeight = false
                    scaleX = scaleH; scaleY = scaleH
                    translateX = viewWidth - imageWidth * scaleH
                }
            }
            else -> {
                // Any other scale type scales by the width ratio without offsetting.
                uniformScale = scaleW; scaledByHeight = true
                scaleX = scaleW; scaleY = scaleW
            }
        }
    }
}
