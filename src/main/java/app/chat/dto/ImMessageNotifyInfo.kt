package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * IM消息通知信息
 * @param showTopNotify 顶部通知展示标记
 * @param fromSystem 系统消息标记
 * @param offlineNotifyShow 离线通知展示标记，为 1 时显示
 * */
data class ImMessageNotifyInfo(
    @SerializedName("showTopNotify")
    var showTopNotify: Int,
    @SerializedName("fromSystem")
    var fromSystem: Int,
    @SerializedName("offlineNotifyShow")
    var offlineNotifyShow: Int?
) {

    /**
     * 是否显示离线通知
     */
    fun isOfflineNotifyShow(): Boolean {
        // offlineNotifyShow is nullable; null or any value other than 1 returns false.
        return offlineNotifyShow == 1
    }

}
