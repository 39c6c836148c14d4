/*
 * Reports analytics for the game dialogs under the event name "new_user_game_dialog". Each
 * companion helper builds a new event with either the SHOW or the BTN_CLICK action, fills the
 * params for that dialog and then calls report(). page and opUid are set by every helper. source,
 * type, btn and the two string keys are set only by the helpers whose dialog needs them. Enum
 * params are passed as EventValue, so the string in value is what gets reported, not desc.
 */
package com.lanlatix.weparty.module.game.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.url.LuckyGameSource

class GameDialogStatEvent(override val action: EventValue) :
    BaseReportEvent("new_user_game_dialog") {
    /**
     * Each ParamSetter is bound to the report key named in its string. Helpers that do not set a
     * param leave it out of that event.
     */
    val page = ParamSetter("page")
    val btn = ParamSetter("btn")
    val source = ParamSetter("source")
    val opUid = ParamSetter("op_uid")
    val type = ParamSetter("type")
    val strKey1 = ParamSetter("str_key_1")
    val strKey2 = ParamSetter("str_key_2")

    /**
     * value is the reported page string. desc is a readable label that is not sent by the shown
     * helpers.
     */
    enum class Page(override val value: String, val desc: String) : EventValue {
        NEW_USER_REWARD("new_user_reward", "游戏新用户奖励弹窗"),
        LUCKY_START("lucky_start", "幸运开局弹窗"),
        LUCKY_SUMMARY("lucky_summary", "Lucky77幸运总结弹窗"),

        /**
         * 游戏首次打开弹窗
         * str_key-1：游戏名，str_key-2：source
         */
        FIRST_GAME_OPEN("first_game_open", "首次打开游戏")
    }

    /**
     * Used for the type param of the Lucky summary dialog. A newUser of true maps to "new_user"
     * and false maps to "old_user".
     */
    enum class UserType(override val value: String, val desc: String) : EventValue {
        NEW_USER("new_user", "新用户"),
        OLD_USER("old_user", "老用户"),
    }

    /**
     * The button reported by the click helpers; RECHARGE reports "recharge".
     */
    enum class Btn(override val value: String, val desc: String) : EventValue {
        CLOSE("close", "关闭按钮"),
        PLAY("play", "去玩游戏按钮"),
        RECHARGE("recharge", "充值按钮"),
    }

    companion object {
        /**
         * 进入新用户奖励弹窗
         * page:new_user_reward	op_uid：点击用户	source：来源
         */
        fun showNewUserReward(uid: Long, luckySource: LuckyGameSource) {
            GameDialogStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.NEW_USER_REWARD) // 弹窗名称
                opUid.withValue(uid)
                // The raw source string of the LuckyGameSource is reported, not an enum value.
                source.withValue(luckySource.source)
                report()
            }
        }

        /**
         * 进入幸运开局弹窗
         * op_uid:点击用户
         */
        fun showLuckyStart(uid: Long) {
            GameDialogStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.LUCKY_START) // 弹窗名称
                opUid.withValue(uid)
                report()
            }
        }

        /**
         * 新用户: op_uid:点击用户	type:new_user
         * 老用户: op_uid:点击用户	type:old_user
         */
        fun showLuckySummary(uid: Long, newUser: Boolean) {
            GameDialogStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.LUCKY_SUMMARY) // 弹窗名称
                opUid.withValue(uid)
                type.withValue(if (newUser) UserType.NEW_USER else UserType.OLD_USER)
                report()
            }
        }

        /**
         * 点击新用户奖励弹窗按钮 btn:按钮	op_uid:点击用户	source：来源
         */
        fun clickNewUserRewardBtn(uid: Long, luckySource: LuckyGameSource, btn: Btn) {
            GameDialogStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                page.withValue(Page.NEW_USER_REWARD) // 弹窗名称
                opUid.withValue(uid)
                source.withValue(luckySource.source)
                // this.btn is needed because the parameter btn shadows the property. Without it,
                // withValue would be called on the Btn enum instead of on the ParamSetter.
                this.btn.withValue(btn)
                report()
            }
        }

        /**
         * 点击Lucky77幸运总结弹窗
         * 新用户: btn:按钮	op_uid:点击用户	type:new_user
         * 老用户: btn:按钮	op_uid:点击用户	type:old_user
         */
        fun clickLuckySummaryBtn(uid: Long, newUser: Boolean, btn: Btn) {
            GameDialogStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                page.withValue(Page.LUCKY_SUMMARY) // 弹窗名称
                opUid.withValue(uid)
                type.withValue(if (newUser) UserType.NEW_USER else UserType.OLD_USER)
                // Same shadowing as in clickNewUserRewardBtn: this.btn is the ParamSetter and btn
                // is the clicked button.
                this.btn.withValue(btn)
                report()
            }
        }

        /**
         * 埋点Show：游戏首次打开弹窗
         * str_key-1：游戏名，str_key-2：source
         */
        fun showFirstGameOpen(uid: Long, gameType: GameEntranceType, luckySource: LuckyGameSource) {
            GameDialogStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.FIRST_GAME_OPEN) // 弹窗名称
                opUid.withValue(uid)
                // For this page the generic string keys carry the game name in str_key_1 and the
                // source string in str_key_2, as the Page comment describes.
                strKey1.withValue(gameType.gameName)
                strKey2.withValue(luckySource.source)
                report()
            }
        }
    }
}
