/*
 * Drives a VAP AnimView through the EffectAnimViewHelper contract. createView must run first: the
 * view is kept only by weak reference, and every other method reaches it through getAnimView, so
 * earlier calls silently do nothing. setFile stores the path, turns a DynamicAnimSource into a
 * ProviderFetchResource, and auto-plays only if applyConfig already stored autoPlay.
 * AnimPlayListenerBridge shares state with this class: it reads listener, filePath and
 * lastStartedPath, sets lastStartedPath when a play starts, and calls startPlay again on
 * completion when the file changed mid-play.
 */
package com.lanlatix.frame.effect.view.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimImage
import app.effect.dynamic.DynamicAnimSource
import app.effect.dynamic.DynamicAnimText
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.effect.view.EffectViewListener
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import java.lang.ref.WeakReference

/**
 * 基于 WeVap（`AnimView`）的动效播放辅助类。
 *
 * 支持动态图片、文本替换以及 `scaleType`、循环次数、静音等配置。
 */
internal class WeVapAnimViewHelper : EffectAnimViewHelper {
    
    /**
     * 播放 View 的弱引用。
     */
    private var animViewRef: WeakReference<AnimView?> = WeakReference(null)
    
    /**
     * 获取播放 View。
     *
     * @return 播放 View，已被回收或尚未创建时为 `null`。
     */
    private fun getAnimView(): AnimView? {
        // Null before createView or after the view is collected; every caller uses a safe call, so
        // the operation is then skipped.
        return animViewRef.get()
    }

    /**
     * 上层的播放状态回调。
     */
    var listener: EffectViewListener? = null
        /**
         * Only setListener writes it; the bridge reads it on the main thread to forward events.
         */
        private set

    /**
     * 设置播放状态回调。
     *
     * @param listener [EffectViewListener] 回调实例。
     */
    override fun setListener(listener: EffectViewListener?) {
        this.listener = listener
    }
    
    /**
     * 内部播放回调，懒加载创建。
     */
    private val innerAnimPlayListener by lazy { AnimPlayListenerBridge(this) }
    
    /**
     * 当前设置的动效文件路径。
     */
    var filePath: String? = null
    
    /**
     * 最近一次开始播放时的文件路径。
     */
    var lastStartedPath: String? = null

    /**
     * 当前的播放配置。
     */
    private var config: AnimExtraConfig? = null
    
    /**
     * 创建 [AnimView] 并注册内部播放回调。
     *
     * @param context 上下文对象。
     * @return 创建的 [AnimView]。
     */
    override fun createView(context: Context): View {
        val animView = AnimView(context)
        // A weak reference does not keep the view alive, so something else such as its parent must
        // hold it.
        animViewRef = WeakReference(animView)
        // The lazy bridge is one instance per helper, so repeated createView calls register the
        // same listener object.
        animView.setAnimListener(innerAnimPlayListener)
        return animView
    }

    /**
     * 设置动效文件及动态素材来源；配置了自动播放时立即开始播放。
     *
     * @param filePath 动效文件本地路径。
     * @param source 可选的 [DynamicAnimSource]，提供替换用的图片和文本。
     */
    override fun setFile(filePath: String, source: DynamicAnimSource?) {
        AppBase.instance.logger.d(TAG, "setFile, filePath:${filePath}")
        
        this.filePath = filePath
        
        // A null source gives a null fetchResource, which is still passed to the view.
        val fetchResource = source?.let {
            val imgProviderMap = hashMapOf<String, DynamicAnimImage>()
            val textProviderMap = hashMapOf<String, DynamicAnimText>()

            // 把回调返回的数据放入对应的 Provider 表
            it.loadTexts { resultMap ->
                if (!resultMap.isNullOrEmpty()) {
                    for ((key, value) in resultMap) {
                        textProviderMap[key] = value
                    }
                }
            }

            it.loadImages { resultMap ->
                if (!resultMap.isNullOrEmpty()) {
                    for ((key, value) in resultMap) {
                        imgProviderMap[key] = value
                    }
                }
            }

            ProviderFetchResource(imgProviderMap, textProviderMap)
        }

        getAnimView()?.setFetchResource(fetchResource)

        // 未配置 autoPlay 或为 false 时不自动播放
        val autoPlay = config?.autoPlay == true
        if (autoPlay) {
            startPlay()
        }
    }

    /**
     * 开始播放当前文件。
     * 正在播放时不重复开始；若正在播放的不是当前文件则停止播放。
     */
    override fun startPlay() {
        val filePath = this.filePath ?: return
        
        val animView = getAnimView()
        // With the same file running this returns. With a different file it only stops; the new
        // file is started by the bridge's completion handler, which calls startPlay when
        // lastStartedPath differs.
        if (animView?.isRunning() == true) {
            if (lastStartedPath != null && lastStartedPath != filePath) {
                stopPlay()
            }
            return
        }
        
        AppBase.instance.logger.d(TAG, "startPlay, filePath:${filePath}")
        // lastStartedPath is not set here but in the bridge's start callback.
        getAnimView()?.startPlay(File(filePath))
    }

    /**
     * 解除播放回调并把播放 View 从父容器中移除。
     */
    override fun detach() {
        getAnimView()?.let {
            // Clearing the listener first keeps late callbacks from reaching this helper after
            // removal.
            it.setAnimListener(null)
            (it.parent as? ViewGroup)?.removeView(it)
        }
    }

    /**
     * 应用循环次数、缩放方式、停留最后一帧和静音等配置。
     *
     * @param config 播放配置。
     */
    override fun applyConfig(config: AnimExtraConfig) {
        this.config = config

        getAnimView()?.run {
            // 负数表示无限循环，0 按 1 次处理
            var loop = if (config.loopCount < 0) {
                Int.MAX_VALUE
            } else if (config.loopCount == 0) {
                1
            } else {
                config.loopCount
            }

            // 找不到对应的 ScaleType 时保持原设置
            val scaleType = ScaleType.getScaleTypeBy(config.scaleType)
            if(scaleType != null) {
                setScaleType(scaleType)
            }

            // This is the config stored above; when freezeLast is false nothing is called, so an
            // earlier autoDismiss(false) stays in effect.
            if (this@WeVapAnimViewHelper.config?.freezeLast == true) {
                autoDismiss(false)
            }

            setLoop(loop)

            // Inside run this resolves to AnimView.setMute, not the helper's own method.
            setMute(config.mute)
        }
    }

    /**
     * 查询当前播放进度。
     *
     * @return 使用接口的默认实现。
     */
    override fun getPlayPosition(): Long? {
        return super.getPlayPosition()
    }

    /**
     * attach 到窗口时开始播放。
     */
    override fun onAttachedToWindow() {
        // Each attach retries play; it does nothing while filePath is null or the view is already
        // running.
        startPlay()
    }

    override fun onDetachedFromWindow() {
    }

    /**
     * 停止当前动效。
     */
    override fun stop() {
        getAnimView()?.stopPlay()
    }

    /**
     * 停止播放。
     */
    override fun stopPlay() {
        getAnimView()?.stopPlay()
    }

    /**
     * 设置静音状态。
     *
     * @param mute `true` 表示静音。
     */
    override fun setMute(mute: Boolean) {
        getAnimView()?.setMute(mute)
    }

    /**
     * 将播放 View 设为可见。
     */
    override fun show() {
        getAnimView()?.visibility = View.VISIBLE
    }
    
    private companion object {
        private const val TAG = "tag_effect_anim_view_vap"
    }
}
