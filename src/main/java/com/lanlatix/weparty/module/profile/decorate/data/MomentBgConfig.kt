/*
 * Gson-mapped moment background config holding a single mutable url.
 */
package com.lanlatix.weparty.module.profile.decorate.data

import com.google.gson.annotations.SerializedName

data class MomentBgConfig(
    @SerializedName("url")
    var url: String
)
