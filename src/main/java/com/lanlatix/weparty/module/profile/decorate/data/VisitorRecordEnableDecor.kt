/*
 * Holds the visitor record on/off value as a decor of the VISITOR_RECORD_ENABLE type, and compares
 * decors only by that value.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class VisitorRecordEnableDecor(val enabled: Boolean) : BaseDecor(type = DecorType.VISITOR_RECORD_ENABLE) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitorRecordEnableDecor) return false

        return enabled == other.enabled
    }

    override fun hashCode(): Int {
        return enabled.hashCode()
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        // Another decor subclass always counts as different; for this type, only a flip of enabled
        // counts as a change.
        newItem as? VisitorRecordEnableDecor ?: return false
        return enabled == newItem.enabled
    }

    override fun toString(): String {
        return "VisitorRecordEnableDecor(enable=$enabled)"
    }
}
