/*
 * Request body naming the peer UID and the relationship type to break.
 */
package app.relation

import com.google.gson.annotations.SerializedName

data class BrokeRelationshipReq(
    @SerializedName("peerUid")
    private val peerUid: Long,
    @SerializedName("relationshipType")
    private val relationshipType: Int
)
