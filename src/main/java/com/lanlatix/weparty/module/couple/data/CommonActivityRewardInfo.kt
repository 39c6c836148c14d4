/*
 * Gson model wrapping a reward detail list, which may be null when the JSON omits detailList.
 */
package com.lanlatix.weparty.module.couple.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class CommonActivityRewardInfo(
    @GsonNullable
    @SerializedName("detailList")
    val detailList: List<CommonActivityRewardInfoData>? = null
)
