/*
 * Reports game-center analytics under the event name "game_center". The companion helpers create a
 * SHOW event, set page, op_uid and one more field, then report it. Page values come from the
 * shared Page constants, not from a nested enum. Status and Source map inputs to the reported
 * strings.
 */
package com.lanlatix.weparty.module.game.stat

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.weparty.stat.constant.Page

class GameStatEvent(override val action: EventValue) : BaseReportEvent("game_center") {
    val page = ParamSetter("page")
    val source = ParamSetter("source")
    val opUid = ParamSetter("op_uid")
    val strKey1 = ParamSetter("str_key_1")

    /**
     * The treasure-box show reports "1" for claimable and "0" for not claimable through str_key_1.
     */
    enum class Status(override val value: String, val desc: String) : EventValue {
        AVAILABLE("1", "可领取"),
        UNAVAILABLE("0", "不可领取"),
    }

    /**
     * value is the reported source string and desc is a readable label.
     */
    enum class Source(override val value: String, val desc: String) : EventValue {
        ROOM_GAME_COMPONENT("room_game_component", "房间-玩法组件"),
        ROOM_MENU_PANEL("room_menu_panel", "房间-菜单面板-游戏模块"),
        ME_TAB_GAME("me_tab_game", "我的tab-游戏模块"),
        HOME_BANNER("home_banner", "首页banner"),
        DAILY_TREASURE_BOX("daily_treasure_box", "每日宝箱弹窗"),
        PIGGY_BANK_LOCK("piggy_bank_lock", "存钱罐未解锁弹窗"),
        GAME_COMPENSATION_BENEFITS_DIALOG("game_compensation_benefits_dialog", "游戏补偿福利弹窗"),
        PIGGY_BANK_UNLOCK("piggy_bank_unlock", "存钱罐解锁弹窗"),
        HOME("home", "首页榜单入口"),
        GAME_CENTER("game_center", "游戏中心榜单入口"),
        OTHER("other", "其他"),
    }

    companion object {
        /**
         * 进入宝箱弹窗，str_key_1：
         * 1:可领取，0:不可领取
         */
        fun showTreasureBox(uid: Long, usable: Boolean) {
            GameStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.TREASURE_BOX_POPUP)
                opUid.withValue(uid)
                strKey1.withValue(if (usable) Status.AVAILABLE else Status.UNAVAILABLE)
                report()
            }
        }

        /**
         * source is free text matched by substring, not an exact Source value.
         */
        fun showGameRank(uid: Long, source: String) {
            GameStatEvent(CommonEventValue.Action.SHOW).apply {
                page.withValue(Page.GAME_RANK)
                opUid.withValue(uid)
                // this.source refers to the ParamSetter, because the String parameter source
                // shadows it.
                this.source.withValue(
                    when (source.contains(Source.GAME_CENTER.value)) {
                        true -> Source.GAME_CENTER
                        false -> Source.HOME
                    }
                )
                report()
            }
        }
    }
}
