/*
 * Wraps a notification message with a priority so it can be shown as a float window of the
 * couple-online type.
 */
package com.lanlatix.weparty.module.couple.data

import app.floatwindow.helper.FloatWindowVariant
import app.notification.NotificationMessage
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class CoupleOnlineNotify(
    val priority: Int,
    val data: NotificationMessage
): FloatWindowVariant {
    /**
     * Width reports the priority value, not a measured size.
     */
    override val width: Int get() = priority

    override val windowType: FloatWindowType get() = FloatWindowType.COUPLE_ONLINE_NOTIFY
}
