/*
 * Receives image picker events: leaving the picker or its preview, moving between folders and
 * preview positions, and changes to the selection, including when it is full.
 */
package app.imagepick

import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.LocalMediaFolder

interface ImagePickListener {

    /**
     * 选图取消
     */
    fun onPickCancelled()

    /**
     * 选图回到预览页面
     */
    fun onPreviewClosed()

    /**
     * 切换文件夹
     */
    fun onFolderChanged(localMediaFolder: LocalMediaFolder)

    /**
     * 切换预览图片
     */
    fun onPositionChanged(position: Int)

    fun onMediaSelected(localMedia: LocalMedia)

    fun onMediaRemoved(localMedia: LocalMedia)

    fun onSelectionFull()
}
