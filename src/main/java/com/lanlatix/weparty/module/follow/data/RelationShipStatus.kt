package com.lanlatix.weparty.module.follow.data

/**
 * Match on status rather than ordinal, since -1 for Disable differs from its ordinal 0.
 */
enum class RelationShipStatus(val status: Int) {
    Disable(-1), //不可用
    Applying(0), //申请中
    Normal(1), //正常
}
