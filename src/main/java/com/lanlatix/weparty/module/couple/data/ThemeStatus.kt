/*
 * Maps theme status codes to enum constants.
 */
package com.lanlatix.weparty.module.couple.data

enum class ThemeStatus(val status: Int) {

    /** 不使用 */
    NO_IN_USE(0),

    /** 使用中 */
    IN_USE(1)
    ;

    companion object {
        /**
         * Scans all constants and returns null for a null or unknown code, e.g. 2.
         */
        fun findByStatus(status: Int?): ThemeStatus? {
            for (item in values()) {
                if (item.status == status) {
                    return item
                }
            }
            return null
        }
    }
}
