/*
 * Gson-mapped reply holding one debug flag, serialized under the key isDebug.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class EnvInfo(
    @SerializedName("isDebug")
    val isDebug: Boolean
)
