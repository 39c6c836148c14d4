/*
 * Receives file-list changes and add-button taps from UploadFileAddView.
 */
package com.lanlatix.weparty.commonui.widget.upload

interface UploadFileCallback {
    fun onUploadChanged(uris: ArrayList<String>, paths: ArrayList<String>, pos: Int)
    fun onAddClicked()
}
