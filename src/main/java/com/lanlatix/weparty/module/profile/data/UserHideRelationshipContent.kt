/*
 * Holds a mode and a list of allowed uids. Content matches only when the modes are equal and both
 * lists hold the same uids in the same order.
 */
package com.lanlatix.weparty.module.profile.data

data class UserHideRelationshipContent(
    val mode: Int,
    val allowedUids: List<Long>
) : DiffItem() {

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        val item = newItem as? UserHideRelationshipContent ?: return false
        return mode == item.mode && allowedUids == item.allowedUids
    }
}
