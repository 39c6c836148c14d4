/*
 * Requests one page of videos by page number, with an optional continuation token and search
 * keyword, both nullable.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class YoutubeVideoListReq(
    @GsonNullable @SerializedName("nextPageToken") val nextPageToken: String?,
    @SerializedName("pageNum") val pageNum: Long,
    @GsonNullable @SerializedName("keyWord") val keyWord: String?
): Parcelable
