/*
 * Holds a room's synced video state and estimates the current playback position in seconds. The
 * estimate is the stored progress, plus the server-side lag from videoPlayTs to serverTs, plus the
 * seconds passed locally since videoProgress was last assigned. Assigning videoProgress records
 * the local clock that elapsedSeconds reads. Equality, hashing and toString use the five
 * constructor values, not that local timestamp.
 */
package com.lanlatix.weparty.module.youtube.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

import kotlin.math.max

class YoutubeVideoInfo(
    @GsonNullable @SerializedName("videoInfo") val videoData: YoutubeVideoData?,
    @SerializedName("videoPlayTs") val videoPlayTs: Long = 0L,
    @SerializedName("serverTs") private val serverTs: Long = 0L,
    videoProgress: Int = 0,
    @SerializedName("videoStatus") val videoStatus: Int = 0
) {

    var progressTimestamp: Long = 0

    @SerializedName("videoProgress")
    var videoProgress: Int = videoProgress
        set(value) {
            field = value
            progressTimestamp = System.currentTimeMillis()
        }

    val elapsedSeconds: Int
        get() {
            if (progressTimestamp > 0L) {
                return max(0, ((System.currentTimeMillis() - progressTimestamp) / 1000).toInt())
            }
            return 0
        }

    /**
     * Milliseconds to whole seconds, clamped at 0: serverTs 10000 and videoPlayTs 7500 give 2.
     */
    val delaySeconds get() = max(0, ((serverTs - videoPlayTs) / 1000).toInt())

    fun getCurrentProgress(invalidToke: Boolean = false): Int {
        // Progress 30, delay 2 and elapsed 4 give 36; with invalidToke true the result is 30.
        val count = if (invalidToke) 0 else delaySeconds + elapsedSeconds
        return videoProgress + count
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is YoutubeVideoInfo) return false

        if (videoData != other.videoData) return false
        if (videoPlayTs != other.videoPlayTs) return false
        if (serverTs != other.serverTs) return false
        if (videoProgress != other.videoProgress) return false
        if (videoStatus != other.videoStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoData?.hashCode() ?: 0
        result = result * 31 + videoPlayTs.hashCode()
        result = result * 31 + serverTs.hashCode()
        result = result * 31 + videoProgress
        result = result * 31 + videoStatus
        return result
    }

    override fun toString(): String {
        return "YoutubeVideoInfo(videoData=$videoData, videoPlayTs=$videoPlayTs, serverTs=$serverTs, videoProgress=$videoProgress, videoStatus=$videoStatus)"
    }
}
