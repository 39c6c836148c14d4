/*
 * Reports show and button-click events for the today-fate dialog. UID lists go into str_key_1 as
 * comma-joined strings, and click events also put the matching statuses into str_key_2.
 */
package app.dialog.event

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.statistics.EventValue

/**
 * 今日缘分弹框 相关上报事件
 */
class TodayFateDialogEvent(override val action: EventValue) :
    BaseReportEvent("today_fate_dialog") {

    /**
     * 用于携带上报字段  str_key_1
     */
    val firstKeyParam = ParamSetter("str_key_1")

    /**
     *  secondKeyParam 上报字段 str_key_2
     */
    val secondKeyParam = ParamSetter("str_key_2")

    companion object {

        /**
         * 今日缘分弹框-展示时-上报用户 UID 列表
         */
        fun reportUidsShown(uids: List<Long>) {
            TodayFateDialogEvent(CommonEventValue.Action.SHOW).apply {
                firstKeyParam.withValue(uids.joinToString(","))
            }.report()
        }

        /**
         * 今日缘分弹框-点击按钮时-上报用户 UID 列表及各 UID 对应的状态
         */
        fun reportUidStatuses(uids: List<Long>,statusPerUid: Map<Long,String>) {
            TodayFateDialogEvent(CommonEventValue.Action.BTN_CLICK).apply {
                firstKeyParam.withValue(uids.joinToString(","))
                // Statuses follow the order of uids, so position i here pairs with position i in
                // str_key_1. A UID missing from the map gives "unknown": uids [1,2] with map
                // {1:"a"} gives "a,unknown".
                secondKeyParam.withValue(uids.map { statusPerUid[it] ?: "unknown" }.joinToString(","))
            }.report()
        }
    }

}
