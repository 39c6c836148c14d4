/*
 * Pairs each backpack item operation with its integer code: Send is 0 and Use is 1.
 */
package com.lanlatix.weparty.module.backpack

/**
 * 操作类型
 */
enum class PackageItemOpType(val type: Int) {
    Send(0),
    Use(1);

    companion object
}
