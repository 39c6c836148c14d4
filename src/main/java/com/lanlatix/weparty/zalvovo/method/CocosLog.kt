/*
 * Holds an optional tag and message pair, read from the JSON keys "tag" and "msg".
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CocosLog(
    @GsonNullable
    @SerializedName("tag")
    val tag: String?,
    @GsonNullable
    @SerializedName("msg")
    val msg: String?
)
