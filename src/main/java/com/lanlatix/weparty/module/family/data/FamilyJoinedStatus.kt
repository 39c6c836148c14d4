/*
 * The user's membership state in a family; fromValue throws NoSuchElementException for any code
 * not listed.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyJoinedStatus(val value: Int) {
    NOT_JOINED(0), //未加入
    JOINED(1), //已加入
    AUDITING(2); //申请加入审核中

    companion object {
        fun fromValue(value: Int) = entries.first { it.value == value }
    }
}
