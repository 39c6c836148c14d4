/*
 * Plays a two-stage gift animation inside a FrameLayout that serves as an EffectPlayer. play
 * fetches a square bitmap for the entity's effect name, and, if the entity's lifecycle owner is
 * still active, showSingleGift pops one image up over the sender's view, then flies it, growing,
 * to a window center point. When that stage ends without being canceled, playGiftBatch spawns one
 * image per receiver view and flies them all together from that point to each receiver. The
 * animatorSet field holds whichever stage is running, so stop cancels that stage, and each stage's
 * listener reports completion from either cancel or end, never both.
 */
package com.lanlatix.weparty.module.gift.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.effect.dynamic.BaseEffectView
import app.game.callback.PlayCallback
import app.image.callback.BitmapLoadCallback
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.ClickDebounceUtil
import com.lanlatix.weparty.commonui.ext.isActive

class CommonGiftEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object

    /**
     * Runs stage one with an already loaded bitmap. If the sender view can't be found, it
     * completes at once without animating.
     */
    private fun showSingleGift(entity: CommonGiftEffectEntity, callback: PlayCallback?, bitmap : Bitmap) {
        val giftView = NetworkImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            visibility = View.GONE
            setImageBitmap(bitmap)
        }
        addView(giftView, LayoutParams(entity.giftImgSizePx, entity.giftImgSizePx))
        val fromView = entity.startView(entity.fromUid)
        if (fromView == null) {
            callback?.onComplete()
            return
        }
        // Window coordinates are shifted into this view's space by subtracting paHeights. For
        // example, with a sender center of (300, 900), paHeights of (0, 100) and a 120 px image
        // (half 60), the start is x 240, y 740, which puts the image's center on the sender's
        // center.
        val paHeights = entity.windowLocation()
        val fromCenter = ClickDebounceUtil.getCenterInWindow(fromView)
        val centerLocation = entity.windowCenterLocation()
        // Integer division, so an odd size such as 121 gives 60.
        val halfOfDstWidth = entity.giftImgSizePx / 2
        //居中动画
        val scaleXAnim1 = PropertyValuesHolder.ofFloat("scaleX", 0F, 1F)
        val scaleYAnim1 = PropertyValuesHolder.ofFloat("scaleY", 0F, 1F)
        // Stage one pops from 0 to 1 in 400 ms, shrinks to .7 in 240 ms, then moves to the center
        // in 800 ms while growing from .7 to 2. That is 1440 ms in total.
        val centerAnim1 = ObjectAnimator.ofPropertyValuesHolder(giftView, scaleXAnim1, scaleYAnim1)
        centerAnim1.duration = 400

        val scaleXAnim2 = PropertyValuesHolder.ofFloat("scaleX", 1F, .7f)
        val scaleYAnim2 = PropertyValuesHolder.ofFloat("scaleY", 1F, .7f)
        val centerAnim2 = ObjectAnimator.ofPropertyValuesHolder(giftView, scaleXAnim2, scaleYAnim2)
        centerAnim2.duration = 240

        val startX = fromCenter[0] - paHeights[0] - halfOfDstWidth.toFloat()
        // Position is set before the set starts, so the pop happens over the sender and not at the
        // layout origin.
        giftView.x = startX
        val startY = fromCenter[1] - paHeights[1] - halfOfDstWidth.toFloat()
        giftView.y = startY


        val scaleXAnim3 = PropertyValuesHolder.ofFloat("scaleX", .7f, 2F)
        val scaleYAnim3 = PropertyValuesHolder.ofFloat("scaleY", .7f, 2F)
        val transXAnim3 = PropertyValuesHolder.ofFloat(
            "x",
            startX,
            (centerLocation[0] - paHeights[0] - halfOfDstWidth).toFloat(),
        )
        val transYAnim3 = PropertyValuesHolder.ofFloat(
            "y",
            startY,
            (centerLocation[1] - paHeights[1] - halfOfDstWidth).toFloat(),
        )
        val centerAnim3 = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            transXAnim3,
            transYAnim3,
            scaleXAnim3,
            scaleYAnim3
        )
        centerAnim3.duration = 800
        centerAnim3.interpolator = AccelerateDecelerateInterpolator()
        // Overwrites the field so that stop() reaches this stage. Stage two later replaces it the
        // same way.
        animatorSet = AnimatorSet()
        animatorSet!!.play(centerAnim1).before(centerAnim2)
        animatorSet!!.play(centerAnim2).before(centerAnim3)
        // AnimatorSet still calls onAnimationEnd after onAnimationCancel. This flag keeps a
        // canceled stage from both completing and starting the batch.
        var canceled = false
        animatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                canceled = true
                callback?.onComplete()
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted, so it runs on a later main-thread pass after this callback
                // returns.
                post { removeView(giftView) }
                if (canceled) return
                // The location passed on is the top-left where the stage-one image came to rest.
                // The batch images start there at scale 2, matching the stage-one end state.
                playGiftBatch(
                    entity,
                    paHeights,
                    intArrayOf(centerLocation[0] - paHeights[0] - halfOfDstWidth,centerLocation[1] - paHeights[1] - halfOfDstWidth),
                    callback
                )
            }

            override fun onAnimationStart(animation: Animator) {
                // Hidden until the set begins, so the full-size bitmap isn't drawn before the
                // first animator applies scale 0.
                giftView.visibility = View.VISIBLE
            }
        })
        animatorSet!!.start()
    }

    private var animatorSet: AnimatorSet? = null

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean {
        return this.visibility == View.VISIBLE
    }

    /**
     * Pausing does nothing, so running animations continue.
     */
    override fun pause() {}

    /**
     * A non-CommonGiftEffectEntity reports onError(100), and a canceled fetch reports
     * onError(201). If the lifecycle owner is no longer active when the bitmap arrives, nothing
     * plays and the callback isn't invoked.
     */
    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        val entity = effect as? CommonGiftEffectEntity
        if (entity == null){
            callback?.onError(100)
            return
        }
        // The requested size matches the square layout size used for every gift image,
        // giftImgSizePx on each side.
        val imageUrl = imageService.buildResizedUrl(entity.getEffectName(),entity.giftImgSizePx, entity.giftImgSizePx)
        imageService.fetchImage(imageUrl,object : BitmapLoadCallback {
            override fun onCancel() {
                super.onCancel()
                callback?.onError(201)
            }

            override fun onSuccess(bitmap: Bitmap) {
                super.onSuccess(bitmap)
                if (entity.lifecycleOwner.isActive){
                    showSingleGift(entity,callback,bitmap)
                }
            }
        })
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * 播放礼物批量
     * @param paHeights 父Z的坐标
     */
    private fun playGiftBatch(
        entity: CommonGiftEffectEntity,
        paHeights: IntArray,
        location: IntArray,
        callback: PlayCallback?
    ) {
        // An empty receiver set completes immediately, so the callback still finishes the effect.
        val toViews = entity.endViews(entity.toUidSet)
        val views = toViews.toList()
        if (views.isEmpty()) {
            callback?.onComplete()
            return
        }
        val animators = ArrayList<AnimatorSet>(views.size)
        for (view in views) {
            // These images load by URL from the effect name itself, not from the bitmap fetched in
            // play.
            val giftView = NetworkImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageUrl(entity.getEffectName())
            }
            addView(giftView, LayoutParams(entity.giftImgSizePx, entity.giftImgSizePx))
            // Same window-to-local conversion as stage one, so each image's center lands on the
            // receiver's center.
            val targetCenter = ClickDebounceUtil.getCenterInWindow(view)
            val halfOfDstWidth = entity.giftImgSizePx / 2
            //大变原本的动画集合 和小图起飞
            val transXAnima = PropertyValuesHolder.ofFloat(
                "x",
                location[0].toFloat(),
                (targetCenter[0] - paHeights[0] - halfOfDstWidth).toFloat()
            )
            val transYAnima = PropertyValuesHolder.ofFloat(
                "y",
                location[1].toFloat(),
                (targetCenter[1] - paHeights[1] - halfOfDstWidth).toFloat()
            )
            val scaleXAnim1 = PropertyValuesHolder.ofFloat("scaleX", 2F, .7f)
            val scaleYAnim1 = PropertyValuesHolder.ofFloat("scaleY", 2F, .7f)
            val centerAnim = ObjectAnimator.ofPropertyValuesHolder(
                giftView,
                transXAnima,
                transYAnima,
                scaleXAnim1,
                scaleYAnim1
            )
            // Each receiver's sequence is an 800 ms flight shrinking from 2 to .7, then 240 ms
            // growing back to 1, then 400 ms vanishing to 0. That is 1440 ms per image.
            centerAnim.duration = 800
            centerAnim.interpolator = AccelerateDecelerateInterpolator()
            //图片放大
            val scaleXAnim2 = PropertyValuesHolder.ofFloat("scaleX", .7f, 1f)
            val scaleYAnim2 = PropertyValuesHolder.ofFloat("scaleY", .7f, 1f)
            val amplifyAnim = ObjectAnimator.ofPropertyValuesHolder(giftView, scaleXAnim2, scaleYAnim2)
            amplifyAnim.duration = 240
            //图片消失
            val scaleXAnim3 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
            val scaleYAnim3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            val disappearAnim = ObjectAnimator.ofPropertyValuesHolder(giftView, scaleXAnim3,
                scaleYAnim3)
            disappearAnim.duration = 400
            val animSet = AnimatorSet()
            animSet.play(centerAnim).before(amplifyAnim)
            animSet.play(amplifyAnim).before(disappearAnim)
            animSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    giftView.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Hidden first, then removal is posted, so the emptied view can't flash again
                    // before it leaves the layout.
                    giftView.visibility = View.GONE
                    post { removeView(giftView) }
                }
            })
            animators.add(animSet)
        }
        // All per-receiver sets run in parallel. The first becomes the builder anchor and the rest
        // join with `with`, so three receivers give play(a).with(b).with(c).
        animatorSet = AnimatorSet()
        var builder: AnimatorSet.Builder? = null
        for (i in animators.indices) {
            //与第一个动画同时播放
            if (i == 0) {
                builder = animatorSet!!.play(animators[i])
            } else {
                builder?.with(animators[i])
            }
        }
        // Same cancel guard as stage one, so onComplete fires from either cancel or end, not both.
        var canceled = false
        animatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                canceled = true
                callback?.onComplete()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!canceled) callback?.onComplete()
            }
        })
        animatorSet!!.start()
    }

    /**
     * Maps false to GONE rather than INVISIBLE, so the view also stops taking layout space.
     */
    override fun setVisibility(value: Boolean) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

    override fun stop() {
        // Cancels only the stage held in the field. Canceling during stage one skips the batch,
        // and with nothing played yet the call does nothing.
        animatorSet?.cancel()
    }
}
