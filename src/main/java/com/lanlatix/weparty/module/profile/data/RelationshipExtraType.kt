/*
 * Integer-coded relationship extra kinds; only SPECIAL_FOLLOW, code 3, exists.
 */
package com.lanlatix.weparty.module.profile.data

enum class RelationshipExtraType(val type: Int) {
    SPECIAL_FOLLOW(3),
}
