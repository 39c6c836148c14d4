/*
 * Plain enum constants with no codes, so only their names and declaration order tell them apart.
 */
package com.lanlatix.weparty.module.room.data

/**
 * 禁麦原因
 */
enum class MicMuteReason {
    /**
     * 用户发起
     */
    USER_INITIATIVE,

    USER_MIC_OFF,

    OWNER_SETTING,

    /**
     * 来电
     */
    PHONE_CALL,

    LEAVE_ROOM,

    MIC_GRAB,

    RECORD_PERMISSION_DENIED,
}
