/*
 * Pairs another user's id with a CP type and an optional friend type.
 */
package com.lanlatix.weparty.module.couple.data

data class IntimacyTypeInfo(
    var otherId: Long,
    var cpType: Int,
    var friendType: Int?
)
