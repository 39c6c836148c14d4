package com.lanlatix.weparty.storage.file.migration

import com.lanlatix.frame.statistics.BaseReportEvent
import com.lanlatix.frame.statistics.EventValue

/**
 * 离线 H5 迁移统计事件（事件名称：offline_h5_migration）
 *
 */
class OfflineH5MigrationStatEvent(
    private val actionType: EventValue
) : BaseReportEvent("offline_h5_migration") {

    /** 行为类型（对应 action 参数） */
    override val action: EventValue
        get() = actionType

    /** 操作者 UID */
    val opUid = ParamSetter("op_uid")

    /** 迁移总大小 */
    val size = ParamSetter("size")

    /** 总耗时 */
    val time = ParamSetter("time")

    /** 残留目录列表 */
    val dirs = ParamSetter("dirs")

    /** 对应 int_key_1 */
    val intKey1 = ParamSetter("int_key_1")

    /**
     * 离线 H5 迁移行为类型枚举（对应 action 字段）
     */
    enum class Action(override val value: String, val desc: String) : EventValue {
        /** 迁移成功且旧目录已清理 */
        SUCCESS_CLEAN("suc", "迁移成功且旧目录已清理"),

        /** 迁移成功但旧目录仍存在 */
        SUCCESS_ANOMALY("suc_anomaly", "迁移成功但旧目录仍存在"),

        /** 15次启动后仍未完成迁移 */
        FAILURE_TIMEOUT("fail", "15次启动后仍未完成迁移"),

    }
}
