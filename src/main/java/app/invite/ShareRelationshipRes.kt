/*
 * Gson response holding the list of relationship user entries found under relationshipItems.
 */
package app.invite

import com.lanlatix.weparty.module.follow.data.RelationshipUserInfo
import com.google.gson.annotations.SerializedName

data class ShareRelationshipRes(
    @SerializedName("relationshipItems")
    val relationshipItems: List<RelationshipUserInfo> = emptyList()
)
