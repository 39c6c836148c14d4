/*
 * Holds a noble level and expiry time, and reports equal content only for another instance whose
 * two fields both match.
 */
package com.lanlatix.weparty.module.profile.data

data class UserNobleConfigContent(
    val nobleLevel: Int,
    val nobleExpireTime: Long
) : DiffItem() {
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is UserNobleConfigContent) {
            false
        } else {
            return nobleLevel == newItem.nobleLevel && nobleExpireTime == newItem.nobleExpireTime
        }
    }
}
