/*
 * Plays a big-win gift animation inside this FrameLayout, acting as an EffectPlayer. play()
 * accepts only a BigWinGiftEffectEntity and stores it with the callback. It reuses or lazily
 * creates one full-size WeAnimView, sets loop count and mute from the entity, and passes it the
 * effect name plus a dynamic source. That source reads the stored entity when asked, to fill in
 * the nickname, gift icon, avatar, multiplier sign and four digit images. Playback end and errors
 * go to the caller's PlayCallback, and stop(), also run on window detach, hides the view and
 * clears all held state.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.BaseEffectView
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import drawable.bitmap.drawableToBitmap
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectPlayer
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.frame.image.imageService
import com.lanlatix.weparty.R
import app.im.log.Logger
import app.commonui.resources.ResourceHelper

/**
 * 幸运礼物大奖动效视图
 *
 * 实现 EffectPlayer 接口，使用 WeAnimView 播放大奖动画，并填充动态文本与图片
 */
class BigWinGiftEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object {
        private const val TAG = "BigWinGiftEffectView"
    }

    /**
     * Created by play() and removed and nulled by stop(), so a play after stop builds a fresh
     * view.
     */
    private var animView: WeAnimView? = null
    private var effectData: BigWinGiftEffectEntity? = null
    private var playCallback: PlayCallback? = null

    override fun play(effect: BaseEffectView<out EffectPlayer>?, callback: PlayCallback?) {
        // 非大奖动效数据时直接回调错误
        val entity = effect as? BigWinGiftEffectEntity
        // A null or differently typed effect reports error 100 and leaves the stored entity,
        // callback and view untouched.
        if (entity == null) {
            callback?.onError(100)
            return
        }

        this.effectData = entity
        this.playCallback = callback

        // Between stops, consecutive plays share one animation view, and stopPlayback runs before
        // the new config, listener and url are applied.
        val anim = animView ?: WeAnimView(context).also {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            animView = it
        }
        anim.stopPlayback()

        anim.setConfig(
            AnimExtraConfig(
                loopCount = entity.getLayer(), mute = entity.mute, scaleType = ImageView.ScaleType.FIT_CENTER, autoPlay = true
            )
        )

        // The listener captures this call's callback parameter rather than the field.
        anim.setListener(object : EffectViewListener {
            override fun onPlayStart() {
            }

            override fun onPlayEnd() {
                callback?.onComplete()
            }

            override fun onError(errorCode: String) {
                Logger.e(TAG, "onPlayError: errorCode=$errorCode")
                // A non-numeric error code string becomes -1, so "abc" gives -1 while "3" gives 3.
                callback?.onError(errorCode.toIntOrNull() ?: -1)
            }
        })

        anim.setMute(entity.mute)

        val dynamicProvider = createDynamicProvider()
        anim.setUrl(entity.getEffectName(), dynamicProvider)

        // Shown only after the url is set, and stop() sets it back to GONE.
        visibility = VISIBLE
    }

    override fun pause() {
    }

    /**
     * This Boolean overload maps true to VISIBLE and false to GONE through View's Int setter.
     */
    override fun setVisibility(visible: Boolean) {
        setVisibility(if (visible) VISIBLE else GONE)
    }

    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Clearing effectData means any later text or image request from the source yields empty
     * strings and ratio 0.
     */
    override fun stop() {
        visibility = GONE
        animView?.stopPlayback()
        animView?.let { removeView(it) } // 从 ViewHierarchy 移除
        animView = null
        effectData = null
        playCallback = null
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * Running stop() on detach drops the animation view and callback when this view leaves the
     * window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    /**
     * 创建动态效果源
     *
     * 动态元素包括：
     * - text0：用户昵称
     * - gift：礼物图标
     * - head：用户头像
     * - text1：倍数符号图片
     * - text2~text5：倍数数字图片
     */
    private fun createDynamicProvider(): DynamicAnimSource {
        return object : DynamicAnimSource {
            override fun loadTexts(callback: (Map<String, DynamicAnimText>) -> Unit) {
                // The nickname falls back to an empty string when no entity is held.
                val textMap = mutableMapOf<String, DynamicAnimText>()
                textMap["text0"] = DynamicAnimText(
                    text = effectData?.userName ?: "",
                    colorInt = ResourceHelper.getColor(R.color.color_ffea74),
                    fontSizePx = 24,
                    fontBold = true
                )
                callback(textMap)
            }

            override fun loadImages(callback: (Map<String, DynamicAnimImage>) -> Unit) {
                // The gift and avatar lambdas load 150x150 bitmaps synchronously when invoked, and
                // a null avatar result falls back to the default avatar drawable. The sign image
                // comes from a local drawable.
                val imageMap = mutableMapOf<String, DynamicAnimImage>()

                // 礼物图标
                imageMap["gift"] = DynamicAnimImage { imageService.getBitmapSync(imageService.buildResizedUrl(effectData?.giftIconUrl ?: "", 150, 150),Size(150, 150)) }

                // 用户头像，加载失败时使用默认头像
                imageMap["head"] = DynamicAnimImage { imageService.getBitmapSync(imageService.buildResizedUrl(effectData?.avatarUrl ?: "", 150, 150),Size(150, 150), true) ?: ResourceHelper.getDrawable(R.drawable.common_default_avatar_ic)?.let { drawableToBitmap(it) } }

                // 倍数符号：使用自定义图片
                imageMap["text1"] = DynamicAnimImage { ResourceHelper.getDrawable(R.drawable.lucky_gift_bigwin_x)?.let { drawableToBitmap(it) } }

                // 倍数数字图片
                val bitmaps= BigWinNumberRenderer.renderNumber(effectData?.lotteryRatio?:0)
                // renderNumber runs once per loadImages with lotteryRatio, or 0 when absent, and
                // its results at indices 0 to 3 fill text2 to text5 in order.
                imageMap["text2"] = DynamicAnimImage { bitmaps[0] }
                imageMap["text3"] = DynamicAnimImage { bitmaps[1] }
                imageMap["text4"] = DynamicAnimImage { bitmaps[2] }
                imageMap["text5"] = DynamicAnimImage { bitmaps[3] }
                // Both maps are delivered synchronously to the caller's callback within the same
                // method.
                callback(imageMap)
            }
        }
    }

    override fun setMute(mute:Boolean) {
        super.setMute(mute)
    }
}
