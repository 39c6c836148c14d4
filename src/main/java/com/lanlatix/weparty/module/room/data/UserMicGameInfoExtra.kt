/*
 * Wraps the optional health value that UserMicGameInfo.health reads, which falls back to 0.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcelable

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserMicGameInfoExtra(
    @GsonNullable
    @SerializedName("health")
    val health: Int?
) : Parcelable
