/*
 * Describes the floating window that shows a room push card: fixed slot count, width, height and
 * window type, with tag and draggability delegated to FloatWindowUtils.
 */
package app.veltevel

import app.floatwindow.helper.FloatWindowSized
import app.floatwindow.helper.FloatWindowUtils
import notify.RoomPushCardNotify
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

class PushCardFloatProvider(val pushCardNotify: RoomPushCardNotify) : FloatWindowSized {

    override val slotCount: Int
        get() = 1

    override val tag: String
        get() = FloatWindowUtils.getTypeName(this)

    /**
     * Draggability reuses FloatWindowUtils.isEnabled for this provider.
     */
    override val isDraggable: Boolean
        get() = FloatWindowUtils.isEnabled(this)

    override val width: Int
        get() = 2

    override val windowType: FloatWindowType
        get() = FloatWindowType.ROOM_PUSH_CARD

    override val height: Int
        get() = 200
}
