/*
 * Carries the caller's input to createIntent, where path and uri may be null.
 */
package com.lanlatix.weparty.imageselect.selectpreview

data class SelectPreviewRequest(
    val source: String, // 扩展源，这里可以区分，区分是从哪里进行
    val path: String?,
    val uri: String?,
    val previewType: SelectPreviewType,
    val showConfirm: Boolean,
)
