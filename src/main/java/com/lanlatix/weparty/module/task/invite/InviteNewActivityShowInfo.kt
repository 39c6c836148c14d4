/*
 * Holds two Gson-mapped flags, enable and show, each defaulting to false when built without
 * arguments.
 */
package com.lanlatix.weparty.module.task.invite

import com.google.gson.annotations.SerializedName

data class InviteNewActivityShowInfo(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("show")
    val show: Boolean = false
)
