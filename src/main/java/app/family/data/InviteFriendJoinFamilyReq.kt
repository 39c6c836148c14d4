/*
 * Gson request body inviting a user to a family; inviter is optional and defaults to null.
 */
package app.family.data

import com.google.gson.annotations.SerializedName

data class InviteFriendJoinFamilyReq(
    @SerializedName("familyId")
    val familyId: Long,
    @SerializedName("invitee")
    val invitee: Long,
    @SerializedName("inviter")
    val inviter: Long? = null
)
