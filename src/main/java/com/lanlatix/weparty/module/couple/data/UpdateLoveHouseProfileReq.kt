/*
 * Request body that edits the couple profile by sending a single url string under the JSON key
 * url.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.SerializedName

/**
 * 编辑情侣资料请求
 */
internal data class UpdateLoveHouseProfileReq (
    @SerializedName("url")
    val url: String,
) {
    override fun toString(): String {
        return "UpdateLoveHouseProfileReq(url=$url)"
    }
}
