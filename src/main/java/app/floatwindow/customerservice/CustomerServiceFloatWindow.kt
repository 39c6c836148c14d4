/*
 * Describes a draggable customer-service notification float window that takes one slot and carries
 * the message and the sender's identity. The width is supplied by the caller, while the tag and
 * height are recomputed through FloatWindowUtils on every read.
 */
package app.floatwindow.customerservice

import app.floatwindow.helper.FloatWindowSized
import app.floatwindow.helper.FloatWindowUtils
import app.notification.NotificationMessage
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.module.message.data.UserIdentity

class CustomerServiceFloatWindow(
    override val width: Int,
    val data: NotificationMessage,
    val userIdentity: UserIdentity
) : FloatWindowSized {
    override val slotCount: Int get() = 1
    override val tag: String get() = FloatWindowUtils.getTypeName(this)
    override val height: Int get() = FloatWindowUtils.getDefaultWidth(this)
    override val isDraggable: Boolean get() = true
    /**
     * A fixed type, so every instance is treated as the customer-service message kind.
     */
    override val windowType: FloatWindowType get() = FloatWindowType.NOTIFICATION_CUSTOMER_SERVICE_MESSAGE
}
