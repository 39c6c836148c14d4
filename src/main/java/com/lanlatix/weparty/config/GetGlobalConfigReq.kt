/*
 * Request body for the global config call: the caller passes only the config type ids, and each
 * other field is filled at construction from the clock and app-wide singletons.
 */
package com.lanlatix.weparty.config

import app.channel.ChannelUtils
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

data class GetGlobalConfigReq(
    @SerializedName("configs")
    val configs: List<Int>,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("versionCode")
    val versionCode: Int = AppVersionHelper.instance.versionCode,
    @SerializedName("platform")
    val platform: String = AppBase.instance.platform,
    @SerializedName("packageName")
    val packageName: String = AppVersionHelper.instance.packageName,
    @SerializedName("channel")
    val channel: String = ChannelUtils.getChannel(),
)
