/*
 * Pairs optional VideoData, read from key "videoInfo", with playback state: play timestamp,
 * progress and status, each defaulting to 0.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoInfo(
    @GsonNullable
    @SerializedName("videoInfo")
    val videoData: VideoData?,
    @SerializedName("videoPlayTs")
    val videoPlayTs: Long = 0,
    @SerializedName("videoProgress")
    var videoProgress: Int = 0,
    @SerializedName("videoStatus")
    var videoStatus: Int = 0
): Parcelable
