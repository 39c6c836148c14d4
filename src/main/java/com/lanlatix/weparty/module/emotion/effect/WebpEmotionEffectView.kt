/*
 * Plays an animated WebP emotion with Fresco, inside a FrameLayout that holds one
 * NetworkImageView. play checks the request and then attaches a new controller with autoplay on.
 * Its listener watches the frames and acts when the last frame is reached: in loop mode it reports
 * a pause, otherwise it stops the animation and completes. A failed load, or an image that is not
 * an AnimatedDrawable2, completes at once. Completion and stop both remove the controller from the
 * shared image view.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.game.callback.PlayCallback
import com.lanlatix.frame.base.fastLazy
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.VideoSizeUtil
import com.lanlatix.weparty.module.emotion.data.EmotionType
import app.effect.dynamic.BaseEffectView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.facebook.imagepipeline.image.ImageInfo

class WebpEmotionEffectView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : FrameLayout(context, attr, defStyleAttr), EffectPlayer {

    /**
     * The controller starts as null, so the image view shows nothing until play sets one.
     */
    private val networkImageView by fastLazy {
        NetworkImageView(context).apply {
            controller = null
        }
    }

    init {
        // Reading networkImageView here forces the lazy view to be created during construction,
        // and it fills the whole frame.
        addView(networkImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val request = effect as? WebpEffectRequest
        // A request of the wrong class or of a non-WebP emotion type gets error 100, and the
        // current controller is left as it was.
        if (request == null || request.emotionInfo.type != EmotionType.WEBP.value) {
            callback?.onError(100)
            return
        }

        // Only a layer of -1 loops; any other value, including 0, plays once.
        val isLoop = request.getLayer() == -1

        val isEndListener: BaseControllerListener<ImageInfo> = object : BaseControllerListener<ImageInfo>() {

            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                if (animatable is AnimatedDrawable2) {
                    // The frame count is read once, when the image is set. The last frame has
                    // index totalFrames - 1, for example 23 when there are 24 frames.
                    val totalFrames = animatable.frameCount
                    animatable.setAnimationListener(object : BaseAnimationListener() {
                        override fun onAnimationFrame(drawable: Drawable, currentFrame: Int) {
                            super.onAnimationFrame(drawable, currentFrame)
                            // Last frame of the animation
                            if (currentFrame == totalFrames - 1) {
                                // A looping animation is not stopped, so both callbacks get
                                // onPause each time the last frame passes.
                                if (isLoop) {
                                    request.getConfig()?.onPause()
                                    callback?.onPause()
                                } else {
                                    animatable.stop()
                                    clearAndComplete(callback)
                                }
                            }
                        }
                    })
                } else {
                    // A static image or another kind of Animatable completes as soon as it is set.
                    clearAndComplete(callback)
                }

            }

            override fun onFailure(id: String, throwable: Throwable?) {
                super.onFailure(id, throwable)
                clearAndComplete(callback)
            }
        }

        val animatedDrawableBuilder = Fresco.newDraweeControllerBuilder()
        // The previous controller is passed as the old controller. The URI comes from the
        // request's effect name through VideoSizeUtil.parseUri.
        val animatedDrawable = animatedDrawableBuilder.setUri(VideoSizeUtil.parseUri(request.getEffectName())).setOldController(
                networkImageView.controller).setControllerListener(isEndListener).setAutoPlayAnimations(true).build()

        networkImageView.controller = animatedDrawable
    }

    private fun clearAndComplete(callback: PlayCallback?) {
        // The controller is cleared before onComplete runs, so the image is already detached when
        // the callback fires.
        networkImageView.controller = null
        callback?.onComplete()
    }

    override fun isVisibility(): Boolean = visibility == VISIBLE

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun stop() {
        // Only the controller is detached here; no callback is invoked.
        networkImageView.controller = null
    }

    override fun pause() {

    }
}
