/*
 * Carries a NotifyData payload with a dynamicUrl string and a mutable list of FlagUserInfo
 * entries, all read from JSON by Gson.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class FlagRaisingNotify(
    @SerializedName("dynamicUrl")
    val dynamicUrl: String,
    @SerializedName("flagUserInfoList")
    val flagUserInfoList: MutableList<FlagUserInfo>,
) : NotifyData {
    override fun toString(): String {
        return "FlagRaisingNotify(dynamicUrl=$dynamicUrl, flagUserInfoList=$flagUserInfoList)"
    }
}
