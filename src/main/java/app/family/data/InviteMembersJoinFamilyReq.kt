/*
 * Request body inviting the listed user ids to join one family.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class InviteMembersJoinFamilyReq(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("inviteeList")
    val inviteeList: List<Long>
)
