/*
 * Holds one upload entry's uri, path and mime type, or marks the add-button slot.
 */
package com.lanlatix.weparty.commonui.widget.upload

data class UploadFileItem(
    val uri: String? = null,
    val path: String? = null,
    val addBtn: Boolean = false,
    val mimeType: String? = null
) {
    val isVideo: Boolean
        get() = mimeType?.contains("video") == true
}
