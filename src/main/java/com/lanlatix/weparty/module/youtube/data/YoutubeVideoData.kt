/*
 * Describes one video (duration, title, id, preview image and description) as Gson-mapped fields,
 * with title and id mutable, and Parcelable so it can travel in Android bundles.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class YoutubeVideoData (
    @SerializedName("duration") val videoDuration: Long,
    @SerializedName("name") var videoName: String,
    @SerializedName("videoId") var videoId: String,
    @SerializedName("previewUrl") val videoImg: String,
    @SerializedName("videoDesc") val videoDesc: String,
): Parcelable{

    /**
     * Equal only when the other object has exactly this class and all five fields match; the data
     * class still generates hashCode from the same fields, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as YoutubeVideoData

        if (videoDuration != other.videoDuration) return false
        if (videoName != other.videoName) return false
        if (videoId != other.videoId) return false
        if (videoImg != other.videoImg) return false
        if (videoDesc != other.videoDesc) return false

        return true
    }
}
