/*
 * Wraps an invite activity diamond threshold config as a decor item. Equality, hash and content
 * comparison all defer to the config's own equals and hashCode, so a change inside the config is
 * only detected if that class compares its fields.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class InviteActivityDiamondThresholdDecor(
    val config: InviteActivityDiamondThresholdConfig
): BaseDecor(type = DecorType.USER_INVITE_ACTIVITY_DIAMOND_THRESHOLD) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteActivityDiamondThresholdDecor) return false

        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        return (newItem as? InviteActivityDiamondThresholdDecor)?.let {
            config == it.config
        } ?: false
    }

    override fun toString(): String {
        return "InviteActivityDiamondThresholdDecor(config=$config)"
    }
}
