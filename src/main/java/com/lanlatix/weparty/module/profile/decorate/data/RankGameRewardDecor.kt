/*
 * Holds one on/off value as a decor of the rank game reward switch type, and compares decors only
 * by that value.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class RankGameRewardDecor(val enabled: Boolean) : BaseDecor(type = DecorType.RANK_GAME_REWARD_SWITCH) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankGameRewardDecor) return false

        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so there are just two
        // possible hashes.
        return enabled.hashCode()
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        newItem as? RankGameRewardDecor ?: return false
        return enabled == newItem.enabled
    }

    override fun toString(): String {
        // The log text labels the field "enable" rather than "enabled".
        return "RankGameRewardDecor(enable=$enabled)"
    }
}
