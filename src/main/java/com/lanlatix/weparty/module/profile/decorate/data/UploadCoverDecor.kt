/*
 * User upload cover decor; items match only when the lists hold equal elements in the same order.
 */
package com.lanlatix.weparty.module.profile.decorate.data

data class UploadCoverDecor(val list: List<String>) : BaseDecor(DecorType.USER_UPLOAD_COVER) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return newItem is UploadCoverDecor && this.list == newItem.list
    }
}
