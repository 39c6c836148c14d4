/*
 * Carries a ProfileMusicConfig as a decor of the PROFILE_MUSIC type. Equality, hashing and the
 * content check all delegate to that config object.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class ProfileMusicDecor(val config: ProfileMusicConfig) : BaseDecor(type = DecorType.PROFILE_MUSIC) {
    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        newItem as? ProfileMusicDecor ?: return false
        // Returns false for any other decor subclass; otherwise the result depends only on the
        // config's own equals.
        return config == newItem.config
    }
    override fun toString(): String {
        return "ProfileMusicDecor(config=$config)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileMusicDecor) return false

        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        // Reuses the config's hash so that it stays in step with the equality check above.
        return config.hashCode()
    }
}
