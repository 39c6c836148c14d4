/*
 * Family join modes keyed by integer; fromValue turns an unknown code, say 5, into FREE_JOIN.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyJoinMode(val mode: Int) {
    FREE_JOIN(0),
    OWNER_REVIEW_JOIN(1),
    ONLY_INVITATION(2);

    companion object {
        fun fromValue(value: Int): FamilyJoinMode {
            return values().firstOrNull { it.mode == value } ?: FREE_JOIN
        }
    }
}
