/*
 * Built by parseResult; path, uri and previewType are null unless resultCode is RESULT_OK.
 */
package com.lanlatix.weparty.imageselect.selectpreview

data class SelectPreviewResult(
    val source: String, // 扩展源，这里可以区分，区分是从哪里进行
    val resultCode: Int,
    val path: String?,
    val uri: String?,
    val previewType: SelectPreviewType?,
)
