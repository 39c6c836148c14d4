/*
 * Holds a mutable desc and remark string pair mapped by Gson.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

data class RemarkAndDescRes(
    @SerializedName("desc")
    var desc: String,
    @SerializedName("remark")
    var remark: String
)
