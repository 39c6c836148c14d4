package app.window

import androidx.core.util.Consumer

/**
 * 监听分屏改变宿主能力
 */
interface MultiWindowModeHost {
    /**
     * 添加分屏模式状态监听
     */
    fun addOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangeInfo>)

    /**
     * 移除分屏模式状态监听
     */
    fun removeOnMultiWindowModeChangedListener(listener: Consumer<MultiWindowModeChangeInfo>)
}
