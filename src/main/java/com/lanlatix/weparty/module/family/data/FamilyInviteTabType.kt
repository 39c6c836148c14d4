/*
 * Tab choices for the family invite list, each with an integer code.
 */
package com.lanlatix.weparty.module.family.data

enum class FamilyInviteTabType(val type: Int) {
    RECENT(0),
    FOLLOW(1)
}
