/*
 * Describes one video as Gson reads it. The JSON keys duration, name and previewUrl map to
 * differently named properties.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoData(
    @SerializedName("duration")
    val videoDuration: Long,
    @SerializedName("name")
    var videoName: String,
    @SerializedName("videoId")
    var videoId: String,
    @SerializedName("previewUrl")
    val videoImg: String,
    @SerializedName("videoDesc")
    val videoDesc: String,
): Parcelable
