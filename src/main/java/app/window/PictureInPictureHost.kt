package app.window

import androidx.core.util.Consumer

/**
 * 监听画中画
 */
interface PictureInPictureHost {
    /**
     * 添加画中画模式状态监听
     */
    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)

    /**
     * 移除画中画模式状态监听
     */
    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PictureInPictureModeInfo>)
}
