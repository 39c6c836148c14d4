/*
 * Carries the echoed source, the result code, and the picked video's path and URI; the path and
 * URI may be null.
 */
package com.lanlatix.weparty.videoselect

data class VideoSelectResult(
    /**
     * 请求来源
     */
    val source: String,

    /**
     * 结果码，用于区分成功或者失败，成功是RESULT_OK
     */
    val resultCode: Int,

    /**
     * 选择的视频路径
     */
    val path: String?,
    /**
     * 选择的视频 URI
     */
    val uri: String?,
)
