/*
 * Request body that carries a single uid under the JSON key uid.
 */
package app.search

import com.google.gson.annotations.SerializedName

data class RoomSupportAddPartnerReq(
    @SerializedName("uid")
    val uid: Long
)
