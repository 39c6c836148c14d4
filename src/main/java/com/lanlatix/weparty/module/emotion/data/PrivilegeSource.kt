/*
 * Maps privilege source strings to enum constants.
 */
package com.lanlatix.weparty.module.emotion.data

enum class PrivilegeSource(val value: String) {
    VIP("VIP"),
    SVIP("SVIP"),
    NOBILITY("NOBILITY");

    companion object {
        fun findByValue(value: String?): PrivilegeSource? {
            for (type in PrivilegeSource.values()) {
                // The match ignores case, so "svip" returns SVIP; a null or unmatched value falls
                // through to null.
                if (type.value.equals(value, true)) {
                    return type
                }
            }
            return null
        }
    }
}
