package com.lanlatix.frame.effect.video

/**
 * 播放器控制接口，供不同实现提供播放器的具体控制方式
 */
interface VideoControlHost {
    /**
     * 设置是否显示播放器控制栏
     * @param visible 是否显示控制栏（true：显示，false：隐藏）
     */
    fun setShowControllerBar(visible: Boolean, animate: Boolean = true)
}
