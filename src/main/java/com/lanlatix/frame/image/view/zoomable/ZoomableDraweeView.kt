/*
 * Image size and view size feed the zoom controller through updateRects, on layout and on image
 * change. Zoom is switched on only once a final image arrives. Every touch goes to the gesture
 * detector and then to the controller. onDraw draws the drawee through the controller's draw
 * matrix, and each transform change triggers a redraw.
 */
package com.lanlatix.frame.image.view.zoomable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.image.ImageInfo
import gesture.PreviewListener
import kotlin.math.abs

/**
 * A Fresco drawee that the user zooms and pans with two fingers ([ZoomableController]) once its
 * image is set; a long press, or a downward swipe while not zoomed in, goes to the extra listener.
 */
class ZoomableDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : DraweeView<GenericDraweeHierarchy>(context, attrs) {

    private val zoomableController: ZoomController = ZoomableController.create()
    private var extraListener: PreviewListener? = null
    private val imageRect = RectF()
    private val viewportRect = RectF()

    /**
     * Attached to each pipeline controller set on this view. It turns zoom on, with fresh rects,
     * only once a final image is set, and turns it off again when the image is released.
     */
    private val imageListener = object : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            updateRects()
            zoomableController.isEnabled = true
        }

        override fun onRelease(id: String?) {
            zoomableController.isEnabled = false
        }
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            extraListener?.onLongPress()
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // No swipe is reported when the down event is null or when the image is zoomed beyond
            // 1x. Dragging a zoomed image therefore never counts as this swipe.
            if (e1 == null || zoomableController.scale > 1f) return false
            // The finger must travel more than 100 px downward and move faster than 100 px/s
            // vertically. For example, 150 px down at 80 px/s is ignored.
            if (e2.y - e1.y > 100 && abs(velocityY) > 100) {
                extraListener?.onFling()
                return true
            }
            return false
        }
    })

    init {
        zoomableController.setListener(object : ZoomController.Companion {
            override fun onTransformChanged(transform: Matrix) {
                invalidate()
            }

            override fun onImageChanged() {
                updateRects()
            }

            override fun onTouchUp() {
            }
        })
    }

    fun setExtraListener(listener: PreviewListener?) {
        extraListener = listener
    }

    /**
     * Only pipeline controllers can carry the image listener. For any other controller the cast
     * gives null, so the listener is neither added nor removed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun DraweeController?.asPipeline() = this as? AbstractDraweeController<*, ImageInfo>

    override fun setController(draweeController: DraweeController?) {
        // The listener is taken off the old controller and zoom is turned off before switching, so
        // the old image's callbacks stop reaching this view.
        controller.asPipeline()?.removeControllerListener(imageListener)
        zoomableController.isEnabled = false
        super.setController(draweeController)
        draweeController.asPipeline()?.addControllerListener(imageListener)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateRects()
    }

    private fun updateRects() {
        // Without a hierarchy, imageRect keeps its previous bounds. The viewport is always the
        // view's own size, starting at 0,0.
        if (hasHierarchy()) hierarchy.getActualImageBounds(imageRect)
        zoomableController.setImageRect(imageRect)
        viewportRect.set(0f, 0f, width.toFloat(), height.toFloat())
        zoomableController.setViewportRect(viewportRect)
    }

    override fun onDraw(canvas: Canvas) {
        // The zoom matrix applies only to the drawee's own drawing. restoreToCount undoes it
        // afterwards.
        val saved = canvas.save()
        canvas.concat(zoomableController.drawMatrix)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event, whatever the controller does with it. ACTION_UP reaches
        // the controller's onTouchUp before its onTouchEvent.
        gestureDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP) zoomableController.onTouchUp(event)
        // When the controller consumes the event, super's touch handling is skipped.
        if (zoomableController.onTouchEvent(event)) {
            // A zoomed-in image keeps the touches from the pager around it.
            parent?.requestDisallowInterceptTouchEvent(zoomableController.scale > 1f)
            return true
        }
        return super.onTouchEvent(event)
    }
}
