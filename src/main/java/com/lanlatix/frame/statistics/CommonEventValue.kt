/*
 * Groups fixed event values into enums; each constant pairs a value, exposed through EventValue,
 * with a Chinese desc label.
 */
package com.lanlatix.frame.statistics

class CommonEventValue {

    enum class Action(override val value: String, val desc: String) : EventValue {
        BTN_CLICK("btn_click", "按钮点击"),
        SHOW("show", "展示"),
        CLOSE("close", "关闭"),
        ROOM_CLICK("room_click", "点击房间卡片进入房间"),
        ENTER_ROOM("enter_room", "进入房间"),
        AUTH("auth", "三方授权"),
        EMPTY("", "");
    }

    enum class DialogButton(override val value: String, val desc: String) : EventValue {
        OK("1", "确定"),
        CANCEL("2", "取消")
    }

    /**
     * Result codes are numeric strings, so FAILED is 0 and the two success variants are 1 and 2.
     */
    enum class Result(override val value: String, val desc: String) : EventValue {
        FAILED("0", "失败"),
        SUCCESS("1", "成功"),
        EMPTY("2", "成功-空"),
        CANCEL("3", "取消"),
    }

    enum class Switch(override val value: String, val desc: String) : EventValue {
        CLOSE("0", "关"),
        OPEN("1", "开")
    }

    /**
     * These values are Int typed as Any, unlike the string enums; VALID is 0 here, while Bool puts
     * TRUE at 1.
     */
    enum class NetworkAvailable(override val value: Any, val desc: String) : EventValue {
        VALID(0, "有效"),
        INVALID(1, "无效")
    }

    enum class Bool(override val value: Any, val desc: String) : EventValue {
        TRUE(1, "是"),
        FALSE(0, "否")
    }

    enum class PLATFORM(override val value: String, val desc: String) : EventValue {
        ANDROID("android", "安卓"),
        IOS("ios", "苹果")
    }
}
