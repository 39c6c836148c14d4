/*
 * Shows a user's avatar frame as a looping animation inside a full-size WeAnimView child.
 * showAvatarFrame fetches the decoration status through the profile view model and hands a
 * successful AvatarFrameDecor to applyDecorConfig. applyDecorConfig checks the animation type,
 * scales the view by the config's ratio and starts playback. The view is the player's listener and
 * forwards start, end and error callbacks to its own listener list, which is how optional custom
 * text is drawn once playback begins. decorConfig holds the last applied config so applyCustomText
 * can check it.
 */
package com.lanlatix.weparty.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.effect.dynamic.AnimExtraConfig
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.frame.effect.view.WeAnimView
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisible
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrameDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.util.showAnimatedText

class AvatarFrameView(
    context: Context, attributes: AttributeSet? = null
) : ConstraintLayout(context, attributes), EffectViewListener {

    /**
     * Created at construction and added as the only child, filling the layout; this view is its
     * listener, so playback callbacks reach the listener list below.
     */
    private val animView = WeAnimView(context).apply {
        setListener(this@AvatarFrameView)
        id = generateViewId()
        this@AvatarFrameView.addView(this, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Size captured at the first resize; every later ratio is applied to this size, not to the
     * already-scaled one.
     */
    private var baseWidth = 0
    private var baseHeight = 0

    /**
     * Last config passed to applyDecorConfig, or null after a null call; applyCustomText reads it.
     */
    private var decorConfig: AvatarFrameDecor? = null

    /**
     * Listener added for the current config's custom text, kept so the next applyDecorConfig call
     * can remove it instead of stacking one per call.
     */
    private var customTextListener: EffectViewListener? = null

    /**
     * Observes the user's avatar-frame decoration and shows or hides this view to match. Returns
     * silently if no view-tree ViewModelStoreOwner, LifecycleOwner or profile view model is found.
     */
    fun showAvatarFrame(userId: Long, fromCache: Boolean = true) {
        if (isAttachedToWindow) {
            val owner = findViewTreeViewModelStoreOwner() ?: return
            val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
            val vm = ProfileModule.instance.observeProfileEvents(owner) ?: return
            vm.getDecorStatus(userId, DecorType.AVATAR_FRAME, fromCache)?.observe(lifecycleOwner) {
                // Emissions that arrive after the view has left the window are ignored, since the
                // lifecycle owner may outlive this view.
                if (!isAttachedToWindow) return@observe
                if (it is Result2.Success) {
                    val data = it.data
                    if (data is AvatarFrameDecor) {
                        setVisible()
                        applyDecorConfig(data)
                    } else {
                        // 关闭头像框
                        animView.stopPlayback()
                        setGone()
                    }
                } else if (it is Result2.Failure) {
                    animView.stopPlayback()
                    setGone()
                }
            }
        } else {
            // Not yet attached, so the view-tree owners may not be reachable; the same
            // subscription is deferred to the first attach.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    // Removed first so the subscription runs only on the first attach, not on
                    // every re-attach.
                    removeOnAttachStateChangeListener(this)
                    val owner = this@AvatarFrameView.findViewTreeViewModelStoreOwner() ?: return
                    val lifecycleOwner = this@AvatarFrameView.findViewTreeLifecycleOwner() ?: return
                    val vm = ProfileModule.instance.observeProfileEvents(owner) ?: return
                    vm.getDecorStatus(userId, DecorType.AVATAR_FRAME, fromCache)?.observe(lifecycleOwner) {
                        if (!isAttachedToWindow) return@observe
                        if (it is Result2.Success) {
                            val data = it.data
                            if (data is AvatarFrameDecor) {
                                setVisible()
                                applyDecorConfig(data)
                            } else {
                                // 关闭头像框
                                animView.stopPlayback()
                                setGone()
                            }
                        } else if (it is Result2.Failure) {
                            animView.stopPlayback()
                            setGone()
                        }
                    }
                }

                override fun onViewDetachedFromWindow(view: View) {
                }
            })
        }
    }


    fun applyDecorConfig(config: AvatarFrameDecor?) {
        decorConfig = config
        // Drops the previous config's text listener so switching frames never draws stale text.
        customTextListener?.let { listeners.remove(it) }
        customTextListener = null
        if (config == null) {
            animView.stopPlayback()
            setGone()
            return
        }
        val effectInfo = config.createEffect()
        // Only SVGA, MP4 and TC animations are played here; any other type stops playback and
        // hides the view.
        when(EffectAnimType.fromType(effectInfo.animType)){
            EffectAnimType.SVGA, EffectAnimType.MP4, EffectAnimType.TC -> {}
            else -> {
                animView.stopPlayback()
                setGone()
                return
            }
        }
        setVisible()
        setRatio(config.ratio)
        animView.setConfig(AnimExtraConfig(loopCount = -1, ratio = config.ratio))
        // With custom text, no dynamic provider is passed, and the listener draws the text on each
        // play start instead.
        if (config.extraConfig?.supportCustomText == true) {
            customTextListener = object : EffectViewListener {
                override fun onPlayStart() {
                    super.onPlayStart()
                    // A null customText falls back to an empty string.
                    applyCustomText(config.extraConfig.customText ?: "")
                }
            }
            addListener(customTextListener)
            animView.setUrl(effectInfo.resourceUrl, null)
        } else {
            animView.setUrl(effectInfo.resourceUrl, config.extraConfig?.createAnimDynamicProvider())
        }
    }

    fun applyCustomText(text: String) {
        // Ignores the call unless the current config has supportCustomText set to true; a null
        // anywhere in the chain counts as false.
        decorConfig?.extraConfig?.supportCustomText.takeIf {
            it == true
        }?: return
        animView.showAnimatedText(text, false)
    }

    /**
     * Receives every playback callback this view gets, in registration order; addListener skips
     * null listeners.
     */
    private val listeners = arrayListOf<EffectViewListener>()

    fun addListener(listener: EffectViewListener?) {
        if (listener != null) listeners.add(listener)
    }

    private fun setRatio(ratio: Float) {
        // If the view already has a size, it resizes now. Otherwise it waits for a layout pass
        // that yields a nonzero width and height, then unregisters so the resize happens once.
        if (width != 0 && height != 0) {
            resizeFrame(width, height, ratio)
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    val currentWidth = width
                    val currentHeight = height
                    if (currentWidth != 0 && currentHeight != 0) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        resizeFrame(currentWidth, currentHeight, ratio)
                    }
                }
            })
        }
    }

    /**
     * Scales the layout params from the captured base size. Example: a first call with 100x80 and
     * ratio 1.2 stores base 100x80 and sets 120x96; a later call with ratio 1.0 gives 100x80
     * again, whatever w and h are passed. Results are truncated toward zero.
     */
    fun resizeFrame(w: Int, h: Int, ratio: Float) {
        if (baseWidth == 0) baseWidth = w
        if (baseHeight == 0) baseHeight = h
        val params = layoutParams
        params.width = (baseWidth * ratio).toInt()
        params.height = (baseHeight * ratio).toInt()
        // Reassigning layoutParams makes the new size take effect through a layout request.
        layoutParams = params
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onPlayStart() {
        super.onPlayStart()
        // Forwarded to every registered listener, including the custom-text one.
        listeners.forEach { it.onPlayStart() }
    }

    override fun onPlayEnd() {
        super.onPlayEnd()
        listeners.forEach { it.onPlayEnd() }
    }

    override fun onError(errorCode: String) {
        super.onError(errorCode)
        listeners.forEach { it.onError(errorCode) }
    }

    companion object
}
