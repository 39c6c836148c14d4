/*
 * Groups two colour integers, start and end, with an angle value.
 */
package com.lanlatix.weparty.module.couple.data

data class CoupleColor(
    val startColor: Int,
    val endColor: Int,
    val angle: Int
)
