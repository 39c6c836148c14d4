/*
 * Wraps a single integer open setting as a decor of the family group chat config type, with
 * equality based only on that value.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class FamilyGroupChatDecor(val open: Int) : BaseDecor(type = DecorType.USER_CONFIG_FAMILY_GROUP_CHAT) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyGroupChatDecor) return false

        return open == other.open
    }

    override fun hashCode(): Int {
        // The hash is the value itself; for example, open = 1 hashes to 1.
        return open
    }

    override fun toString(): String {
        return "FamilyGroupChatDecor(open=$open)"
    }
}
