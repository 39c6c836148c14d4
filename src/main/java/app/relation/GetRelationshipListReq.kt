/*
 * Paged request for a list of one relationship type, with an optional status filter and scene.
 */
package app.relation

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GetRelationshipListReq(
    @SerializedName("pageSize")
    private val pageSize: Int,
    @SerializedName("pageStart")
    private val pageStart: Int,
    @SerializedName("relationshipType")
    val relationshipType: Int,
    @SerializedName("targetStatus")
    private val targetStatus: List<Int> = emptyList(),
    @SerializedName(value = "scene")
    @GsonNullable
    private val scene: Int? = null
)
