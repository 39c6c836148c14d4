/*
 * Gson-mapped message text colour, read as a string from the colour key.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

data class MessageTextColorConfig(
    @SerializedName("colour")
    val colour: String
)
