/*
 * Lists the report categories, each with an int code, and maps each to a localized label through
 * ResourceHelper string resources. Companion helpers look a label up from a raw int code or list
 * every category. Java callers get static entry points through the @JvmStatic wrappers.
 */
package com.lanlatix.weparty.module.zalrirel.data

import com.lanlatix.weparty.R
import app.commonui.resources.ResourceHelper

/**
 * value is the category's int code and differs from ordinal. OTHER is declared last but has value
 * 8, so code must match on value and never on ordinal.
 */
enum class ReportType(val value: Int) {
    AVATAR(0),          // 头像
    ROOM_COVER(1),      // 房间封面
    PROFILE_PHOTO(2),   // 个人相册
    PERSONAL_NOTE(3),   // 个人说明
    IM_CHAT(4),         // IM聊天
    ROOM_CHAT(5),       // 房间聊天
    NICK_NAME(6),       // 昵称
    ROOM_NAME(7),       // 房间名称
    /* 房间麦位 */
    ROOM_MIC(9),
    /* 用户个人信息 */
    USER_INFO(10),
    /* 房间信息 */
    ROOM(11),
    /* 动态评论回复 */
    MOMENT_REPLY(12),
    /* 动态话题 */
    MOMENT_TOPIC(13),
    /* IM群聊天 */
    IM_GROUP_CHAT(14),
    /* 其他 */
    OTHER(8);

    /**
     * Each constant except IM_GROUP_CHAT has its own branch. IM_GROUP_CHAT reaches else and so
     * shows the same label as OTHER.
     */
    fun getReportTypeDesc(): String {
        return when (this) {
            AVATAR -> ResourceHelper.getString(R.string.report_type_avatar)
            ROOM_COVER -> ResourceHelper.getString(R.string.report_type_room_cover)
            PROFILE_PHOTO -> ResourceHelper.getString(R.string.report_type_profile_photo)
            PERSONAL_NOTE -> ResourceHelper.getString(R.string.report_type_personal_note)
            IM_CHAT -> ResourceHelper.getString(R.string.report_type_im_chat)
            ROOM_CHAT -> ResourceHelper.getString(R.string.report_type_room_chat)
            NICK_NAME -> ResourceHelper.getString(R.string.report_type_nickname)
            ROOM_NAME -> ResourceHelper.getString(R.string.report_type_room_name)
            OTHER -> ResourceHelper.getString(R.string.report_type_other)
            ROOM_MIC -> ResourceHelper.getString(R.string.report_type_room_mic)
            USER_INFO -> ResourceHelper.getString(R.string.report_type_user_info)
            ROOM -> ResourceHelper.getString(R.string.report_type_room)
            MOMENT_REPLY -> ResourceHelper.getString(R.string.report_type_moment_reply)
            MOMENT_TOPIC -> ResourceHelper.getString(R.string.report_type_moment_topic)
            else -> ResourceHelper.getString(R.string.report_type_other)
        }
    }

    companion object {

        /**
         * Static alias of findReportTypeDesc for Java callers.
         */
        @JvmStatic
        fun getReportTypeDescBy(value: Int): String? {
            return findReportTypeDesc(value)
        }

        /**
         * This is a linear search over values() by value. For example, 8 yields OTHER's label,
         * while an unknown code such as 15 yields null instead of the other label.
         */
        fun findReportTypeDesc(value: Int): String? {
            return ReportType.values().find { it.value == value }?.getReportTypeDesc()
        }

        /**
         * Static alias of listAllReportTypes for Java callers.
         */
        @JvmStatic
        fun getAllReportType(): List<ReportType> {
            return listAllReportTypes()
        }

        /**
         * Returns constants in declaration order, so OTHER (value 8) comes last, after
         * IM_GROUP_CHAT (14).
         */
        fun listAllReportTypes(): List<ReportType> {
            return ReportType.values().toList()
        }
    }
}
