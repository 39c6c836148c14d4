/*
 * Maps the purposes of verify-code requests to the integer codes 0 to 5.
 */
package com.lanlatix.weparty.module.account.data

enum class GetVerifyCodeReason(val value: Int) {
    REGISTER(0),
    RESET_PASSWORD(1),
    BIND_PHONE(2),
    CHANGE_BIND_PHONE(3),
    FORGET_PASSWORD(4),
    BIND_PHONE_FROM_CERTIFICATION(5),
    ;

    companion object {
        fun fromValue(integer: Int?): GetVerifyCodeReason {
            // Null or unknown values fall back to REGISTER, so fromValue(9) returns REGISTER.
            return values().firstOrNull { it.value == integer } ?: REGISTER
        }
    }
}
