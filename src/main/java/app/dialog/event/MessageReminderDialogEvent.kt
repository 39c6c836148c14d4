/*
 * Builds and sends analytics events for the chat message reminder dialog. Each companion helper
 * creates an event with its action, sets fields through the parameter setters inside apply, and
 * calls report only after the fields are set.
 */
package app.dialog.event

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/**
 * 聊天消息提醒弹窗相关上报事件
 */
class MessageReminderDialogEvent(override val action: EventValue) :
    BaseReportEvent("message_reminder_dialog") {

    /**
     * 用于携带上报字段  str_key_1
     */
    val firstKeyParam = ParamSetter("str_key_1")

    /**
     * 对方 UID
     */
    val opUidParam = ParamSetter("op_uid")

    companion object {

        /**
         * 聊天消息提醒，弹窗展示时上报
         */
        fun reportShown(opUid: Long) {
            MessageReminderDialogEvent(CommonEventValue.Action.SHOW).apply {
                opUidParam.withValue(opUid)
            }.report()
        }

        /**
         * 即时消息提醒-回复按钮
         */
        fun reportReplyClicked(opUid: Long) {
            MessageReminderDialogEvent(CommonEventValue.Action.BTN_CLICK).apply {
                // The reply click sets str_key_1 to "reply" and the show event does not, so the
                // two events also differ in that field.
                firstKeyParam.withValue("reply")
                opUidParam.withValue(opUid)
            }.report()
        }

    }

}
