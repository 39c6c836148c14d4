/*
 * Carries a user search response: related and general user lists, plus two maps keyed by a Long
 * uid that hold online and intimacy info. Gson reads the JSON object keys as strings and converts
 * them to Long, and every field defaults to empty.
 */
package app.search

import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.data.UserOnlineInfo
import com.google.gson.annotations.SerializedName

data class UserSearchResult constructor(
    @SerializedName("relatedUsers")
    val related: List<UserInfo> = emptyList(),
    @SerializedName("otherUsers")
    val general: List<UserInfo> = emptyList(),
    @SerializedName("uid2OnlineInfoMap")
    val uid2OnlineInfoMap: Map<Long, UserOnlineInfo> = emptyMap(),
    @SerializedName("uid2IntimacyInfoMap")
    val uid2IntimacyInfoMap: Map<Long, CoupleUserInfo> = emptyMap(),
) {
    /**
     * Prints under the label UserSearchRes, not the class name.
     */
    override fun toString(): String {
        return "UserSearchRes(related=$related, general=$general, uid2OnlineInfoMap=$uid2OnlineInfoMap, uid2IntimacyInfoMap=$uid2IntimacyInfoMap)"
    }
}
