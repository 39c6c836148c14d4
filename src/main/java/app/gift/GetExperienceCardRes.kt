/*
 * Gson-mapped response holding a seqId, a uid and the card list read from the experienceCardInfos
 * key.
 */
package app.gift

import com.google.gson.annotations.SerializedName

data class GetExperienceCardRes(
    @SerializedName("seqId") var seqId: Long = 0L,
    @SerializedName("uid") var uid: Long = 0L,
    @SerializedName("experienceCardInfos") var experienceCardInfoList: List<UserExperienceCardInfo>
)
