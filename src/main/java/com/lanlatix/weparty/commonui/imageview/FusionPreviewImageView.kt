/*
 * Shows one image for a full-screen preview, picking the child view by path type. GIF paths go to
 * a NetworkImageView driven by a local gesture detector. Every other path goes to a
 * ZoomableDraweeView driven by a Fresco controller. Both branches record the load result in
 * imageLoaded, which gates long-press callbacks, and both forward long presses and downward flings
 * to extraListener. Each setImagePath call clears the children first, so only the view for the
 * latest path stays attached.
 */
package com.lanlatix.weparty.commonui.imageview

import gesture.PreviewListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.image.view.zoomable.ZoomableDraweeView
import com.lanlatix.frame.util.toUri
import com.lanlatix.weparty.commonui.ext.isGifFile
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ProgressBarDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.image.ImageInfo

class FusionPreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first read and kept afterwards, so every non-GIF path reuses the same instance;
     * its layout params and hierarchy are set in setImagePath.
     */
    private var zoomableDraweeView : ZoomableDraweeView? = null
        get() {
            if (field == null) {
                field = ZoomableDraweeView(context)
            }
            return field
        }

    /**
     * Created once on first read with match-parent size and a FIT_CENTER hierarchy, so GIFs keep
     * their aspect ratio inside the frame; later GIF paths reuse it.
     */
    private var networkImageView : NetworkImageView? = null
        get() {
            if (field == null) {
                field = NetworkImageView(context).apply {
                    layoutParams = LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    hierarchy = GenericDraweeHierarchyBuilder(resources)
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build()
                }
            }
            return field
        }

    /**
     * Read each time a gesture fires rather than when the path is set, so it may be assigned
     * before or after setImagePath.
     */
    var extraListener: PreviewListener? = null

    /**
     * Built on first use; only the GIF branch feeds it touch events, while the zoomable view
     * reports gestures through its own listener.
     */
    private val gestureDetector by fastLazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

            private val minFlingVelocity = 100

            private val minFlingDistanceY = 100

            override fun onFling(
                event: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                if (event == null) {
                    return false
                }
                // Only a downward swipe counts: from y=200 to y=350 is 150 px, and with velocityY
                // of 500 both limits of 100 are passed, so onFling fires; an upward swipe gives a
                // negative distance and is ignored.
                if (e2.y - event.y > minFlingDistanceY && Math.abs(velocityY) > minFlingVelocity) {
                    extraListener?.onFling()
                    return true
                }
                return false
            }

            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                // Long presses before the GIF has finished loading, or after it failed, are
                // dropped.
                if (!imageLoaded) {
                    return
                }
                extraListener?.onLongPress()
            }
        })
    }

    /**
     * Set by the load callbacks of whichever branch last ran; read by both long-press paths.
     */
    private var imageLoaded = false

    @SuppressLint("ClickableViewAccessibility")
    fun setImagePath(urlPath: String) {
        // Detaches the previous child so switching between GIF and non-GIF paths never stacks both
        // views.
        removeAllViews()
        // The choice depends only on isGifFile of the path string, and it fixes which view and
        // gesture handling apply.
        if (urlPath.isGifFile()) {
            networkImageView?.let {
                // Consumes the long click only when the image is loaded, letting it fall through
                // otherwise.
                val onLongClick = { v : View ->
                    if (imageLoaded) {
                        extraListener?.onLongPress()
                        true
                    } else {
                        false
                    }
                }
                // Hands every touch to the gesture detector and reports it consumed, so fling and
                // long-press detection come from the detector.
                val onTouchListener = { v : View, event : MotionEvent ->
                    gestureDetector.onTouchEvent(event)
                    true
                }
                // Paths that are not network, content or file URLs are converted to a Uri string
                val url = if (!URLUtil.isNetworkUrl(urlPath) && !urlPath.startsWith("content:") && !urlPath.startsWith("file:"))
                    urlPath.toUri()?.toString() else urlPath
                // The callback flips imageLoaded when the request finishes, so long presses start
                // working only after success.
                it.setImageUrl(url, object : NetworkImageView.ImageLoadCallback {
                    override fun onFailure() {
                        imageLoaded = false
                    }

                    override fun onSuccess() {
                        imageLoaded = true
                    }
                })
                it.setOnLongClickListener(onLongClick)
                it.setOnTouchListener(onTouchListener)
                addView(it)
            }
        } else {
            zoomableDraweeView?.let {
                with(Fresco.newDraweeControllerBuilder()) {
                    val url = if (!URLUtil.isNetworkUrl(urlPath) && !urlPath.startsWith("content:") && !urlPath.startsWith("file:"))
                        urlPath.toUri()?.toString() else urlPath
                    setUri(url)
                    setAutoPlayAnimations(true)
                    controllerListener = object : BaseControllerListener<ImageInfo>() {
                        override fun onFinalImageSet(
                            id: String?,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            super.onFinalImageSet(id, imageInfo, animatable)
                            imageLoaded = true
                        }

                        override fun onFailure(id: String?, throwable: Throwable?) {
                            super.onFailure(id, throwable)
                            imageLoaded = false
                        }
                    }
                    val controller = build()
                    // The zoomable view detects its own gestures and passes them to extraListener;
                    // unlike the GIF branch, these long presses are not checked against
                    // imageLoaded.
                    it.setExtraListener(object : PreviewListener {
                        override fun onLongPress() {
                            extraListener?.onLongPress()
                        }

                        override fun onFling() {
                            extraListener?.onFling()
                        }
                    })
                    it.layoutParams =
                        LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    // CENTER_CROP fills the frame by cropping the edges, and a progress bar shows
                    // while the image loads.
                    val hierarchy = GenericDraweeHierarchyBuilder(resources)
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setProgressBarImage(ProgressBarDrawable())
                        .build()
                    it.controller = controller
                    it.hierarchy = hierarchy
                    addView(it)
                }
            }
        }
    }
}
