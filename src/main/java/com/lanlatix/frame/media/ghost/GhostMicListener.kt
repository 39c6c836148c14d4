/*
 * Callback contract for mic checks, covering record reports with channel info, per-user mute
 * changes, detected users and the end of a restore.
 */
package com.lanlatix.frame.media.ghost

import app.rtc2.RtcChannelInfo

/**
 * 麦位检测监听器
 */
interface GhostMicListener {
    fun reportMicRecord(info: RtcChannelInfo)

    /**
     * mute状态变化
     */
    fun onUserMuteChanged(uid: Long, mute: Boolean)

    /**
     * Takes a Set, so a uid appears at most once per call.
     */
    fun onUsersDetected(uids: Set<Long>)

    fun onRestoreFinished()
}
