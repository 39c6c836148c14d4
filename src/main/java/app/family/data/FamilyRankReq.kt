/*
 * Request body for a family ranking query, serialized by Gson under the annotated keys; boardDate,
 * seasonId and type are required, the rest optional.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class FamilyRankReq(
    @SerializedName("boardDate")
    val boardDate: String, //周期
    @SerializedName("seasonId")
    val seasonId: Int, //赛季id
    @SerializedName("type")
    val type: Int,
    @SerializedName("familyId")
    val familyId: Long? = null,
    @SerializedName("topNum")
    val topNum: Int? = null,
    @SerializedName("needTopMemberInfo")
    val needTopMemberInfo: Boolean? = false
)
