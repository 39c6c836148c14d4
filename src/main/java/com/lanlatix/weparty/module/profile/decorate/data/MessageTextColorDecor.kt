/*
 * Carries a MessageTextColorConfig as a decor of the MESSAGE_TEXT_COLOR type. Equality, hashing
 * and the content check all delegate to that config object.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class MessageTextColorDecor(val config: MessageTextColorConfig) : BaseDecor(type = DecorType.MESSAGE_TEXT_COLOR) {

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        newItem as? MessageTextColorDecor ?: return false
        // What counts as the same content is decided entirely by MessageTextColorConfig's own
        // equals.
        return config == newItem.config
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageTextColorDecor) return false

        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal decors share a hash only as long as the config's hashCode agrees with its equals.
        return config.hashCode()
    }

    override fun toString(): String {
        return "MessageTextColorDecor(config=$config)"
    }

}
