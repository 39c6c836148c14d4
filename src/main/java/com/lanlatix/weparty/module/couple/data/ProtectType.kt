/*
 * Two outcomes, in declaration order: success or maximum limit reached.
 */
package com.lanlatix.weparty.module.couple.data

enum class ProtectType {
    // 0:成功
    SUCCESS,

    // 1:达到最大限制
    LIMIT,
}
