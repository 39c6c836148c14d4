/*
 * Holds a bucket's id, its name and a mutable count that starts at zero.
 */
package com.lanlatix.weparty.imageselect.viewmodel

data class BucketStat(
    val bucketId: Long,
    val name: String,
    var count: Int = 0
)
