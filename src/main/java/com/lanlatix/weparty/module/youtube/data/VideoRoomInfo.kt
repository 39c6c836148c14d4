/*
 * Wraps a room id for Gson serialization and Parcelable transfer between Android components.
 */
package com.lanlatix.weparty.module.youtube.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoRoomInfo(
    @SerializedName("roomId") val roomId: String,
) : Parcelable
