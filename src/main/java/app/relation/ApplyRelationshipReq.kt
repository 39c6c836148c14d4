package app.relation

import com.google.gson.annotations.SerializedName

/**
 * 申请关系请求
 */
data class ApplyRelationshipReq(
    @SerializedName("peerUid")
    val peerUid: Long,
    @SerializedName("relationshipType")
    val relationshipType: Int,
    @SerializedName("scene")
    val scene: Int? = null,
    @SerializedName("platform")
    val platform: String? = null,
    @SerializedName("applyInRoom")
    val applyInRoom: Long? = null,
    @SerializedName("activityId")
    val activityId: Long? = null,
)
