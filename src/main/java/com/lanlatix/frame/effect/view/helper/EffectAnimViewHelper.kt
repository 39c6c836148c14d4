package com.lanlatix.frame.effect.view.helper

import android.content.Context
import android.view.View
import app.effect.dynamic.AnimExtraConfig
import app.effect.dynamic.DynamicAnimSource
import com.lanlatix.frame.effect.view.EffectViewListener

/**
 * 动效播放 View 辅助器接口。
 *
 * 定义动效 View 与具体播放引擎实现之间的统一契约。
 */
internal interface EffectAnimViewHelper {

    /**
     * 创建内部渲染 View。
     *
     * @param context 上下文对象。
     * @return 引擎实际使用的播放 View。
     */
    fun createView(context: Context): View

    /**
     * 设置当前要播放的资源。
     *
     * @param filePath 动效文件本地路径。
     * @param source 可选的动态素材来源。
     */
    fun setFile(filePath: String, source: DynamicAnimSource?)

    /**
     * 应用额外配置。
     *
     * @param config 播放配置。
     */
    fun applyConfig(config: AnimExtraConfig)

    /**
     * 开始播放。
     */
    fun startPlay()

    /**
     * 停止播放。
     */
    fun stopPlay()

    /**
     * 从父容器中移除播放 View 并解除回调。
     */
    fun detach()

    /**
     * 停止当前动效。
     */
    fun stop()

    /**
     * 查询当前播放进度。
     *
     * 默认实现返回 `null`。
     *
     * @return 当前播放进度；不可用时返回 `null`。
     */
    fun getPlayPosition(): Long? {
        // Null means no position is available. WeVapAnimViewHelper keeps this default, so callers
        // must handle null and not read it as position zero.
        return null
    }

    /**
     * 设置播放状态回调。
     *
     * @param listener 生命周期回调。
     */
    fun setListener(listener: EffectViewListener?)

    /**
     * 视图 attach 到窗口时回调。
     */
    fun onAttachedToWindow()

    /**
     * 视图从窗口 detach 时回调。
     */
    fun onDetachedFromWindow()

    /**
     * 设置静音状态。
     *
     * @param mute `true` 表示静音播放。
     */
    fun setMute(mute: Boolean)

    /**
     * 显示当前动效 View。
     */
    fun show()

}
