/*
 * Builds and sends invite_code statistics events. Each companion helper creates a fresh event with
 * a SHOW or BTN_CLICK action. It fills whichever of the page, btn, code, name and owner_id
 * parameters apply, then calls report(). Page and Btn supply the coded values, such as COPY giving
 * "5".
 */
package com.lanlatix.weparty.module.profile.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

class InviteCodeStatEvent(override val action: EventValue) : BaseReportEvent("invite_code") {
    /**
     * Each ParamSetter binds one report key; the helpers give withValue either an EventValue or a
     * plain string.
     */
    val pageKey = ParamSetter("page")
    val btnKey = ParamSetter("btn")
    val codeKey = ParamSetter("code")
    val nameKey = ParamSetter("name")
    val ownerIdKey = ParamSetter("owner_id")

    /**
     * value is the code written into the report; desc is a readable label kept beside it.
     */
    enum class Page(override val value: String, val desc: String) : EventValue {
        INPUT_DIALOG("1", "输入邀请码弹窗"),
        BIND_DIALOG("2", "绑定邀请人弹窗"),
        INVITE_CODE_VIEW("3", "邀请码展示区域")
    }

    enum class Btn(override val value: String, val desc: String) : EventValue {
        ENTRANCE("1", "入口"),
        VERIFY("2", "验证按钮"),
        CLOSE("3", "关闭按钮"),
        BIND("4", "绑定按钮"),
        COPY("5", "复制按钮"),
        TUTORIAL("6", "教程入口")
    }

    companion object {
        /**
         * Entrance events set only btn and no page, unlike the dialog and view events.
         */
        fun reportEntranceShown() {
            val event = InviteCodeStatEvent(CommonEventValue.Action.SHOW)
            event.btnKey.withValue(Btn.ENTRANCE)
            event.report()
        }

        fun reportEntranceClick() {
            val event = InviteCodeStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.btnKey.withValue(Btn.ENTRANCE)
            event.report()
        }

        fun reportInputDialogShown() {
            val event = InviteCodeStatEvent(CommonEventValue.Action.SHOW)
            event.pageKey.withValue(Page.INPUT_DIALOG)
            event.report()
        }

        /**
         * inviteCode defaults to null, and then no code parameter is set on the event.
         */
        fun reportInputDialogButtonClick(button: Btn, inviteCode: String? = null) {
            val event = InviteCodeStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.pageKey.withValue(Page.INPUT_DIALOG)
            event.btnKey.withValue(button)
            inviteCode?.let { event.codeKey.withValue(it) }
            event.report()
        }

        /**
         * nickname fills name and id fills owner_id; all three are required strings.
         */
        fun reportBindDialogShown(code: String, nickname: String, id: String) {
            val event = InviteCodeStatEvent(CommonEventValue.Action.SHOW)
            event.pageKey.withValue(Page.BIND_DIALOG)
            event.codeKey.withValue(code)
            event.nameKey.withValue(nickname)
            event.ownerIdKey.withValue(id)
            event.report()
        }

        fun reportBindDialogButtonClick(button: Btn) {
            val event = InviteCodeStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.pageKey.withValue(Page.BIND_DIALOG)
            event.btnKey.withValue(button)
            event.report()
        }

        fun reportInviteViewShown() {
            val event = InviteCodeStatEvent(CommonEventValue.Action.SHOW)
            event.pageKey.withValue(Page.INVITE_CODE_VIEW)
            event.report()
        }

        /**
         * A null code still reports the click, just without the code key.
         */
        fun reportCopyClick(inviteCode: String?) {
            val event = InviteCodeStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.pageKey.withValue(Page.INVITE_CODE_VIEW)
            event.btnKey.withValue(Btn.COPY)
            inviteCode?.let { event.codeKey.withValue(it) }
            event.report()
        }

        fun reportTutorialClick() {
            val event = InviteCodeStatEvent(CommonEventValue.Action.BTN_CLICK)
            event.pageKey.withValue(Page.INVITE_CODE_VIEW)
            event.btnKey.withValue(Btn.TUTORIAL)
            event.report()
        }
    }
}
