/*
 * Click callbacks for upload items; onRemove receives the adapter position.
 */
package com.lanlatix.weparty.commonui.widget.upload

interface UploadItemListener {
    fun onPreview(item: UploadFileItem)
    fun onRemove(position: Int)
    fun onCancel()
}
