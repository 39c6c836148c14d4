/*
 * Maps integer chat button status codes to enum constants.
 */
package com.lanlatix.weparty.module.message.data

/**
 *
 * @param status chatButtonStatus (0-隐藏 1-可用 2-不可用)
 * */
enum class ChatButtonStatus(val status: Int) {
    HIDE(0), AVAILABLE(1), UNAVAILABLE(2);

    companion object {
        fun fromStatus(status: Int?): ChatButtonStatus {
            // Null or unmatched codes, such as 7, yield HIDE.
            return entries.find { it.status == status } ?: HIDE
        }
    }
}
