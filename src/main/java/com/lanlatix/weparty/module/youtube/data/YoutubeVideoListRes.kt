/*
 * Carries one page of videos with a non-null token for the next page, matching the request's
 * nextPageToken field.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class YoutubeVideoListRes(
    @SerializedName("nextPageToken") val nextPageToken: String,
    @SerializedName("videoList") val videoList: List<YoutubeVideoData>,
): Parcelable
