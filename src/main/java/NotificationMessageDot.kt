/*
 * Lazily builds one shared Dot named "notificationMsgDot" that groups the message, moment-message
 * and message-box-setting dots.
 */
import com.lanlatix.frame.dot.Dot
import com.lanlatix.weparty.module.message.dot.messageBoxSettingDot
import com.lanlatix.weparty.module.message.dot.messageDot
import com.lanlatix.weparty.module.moment.dot.momentMsgDot

/**
 * The Dot and its list are created only on first access, so the three child dots must be ready by
 * then.
 */
val notificationMsgDot: Dot by lazy {
    Dot(
        arrayListOf(
            messageDot,
            momentMsgDot,
            messageBoxSettingDot
        ), "notificationMsgDot"
    )
}
