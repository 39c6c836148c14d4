/*
 * Gson-mapped data with a nullable share scene and required title, description and image strings.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class InviteShortUrlReqData(
    @SerializedName("shareScene")
    val shareScene: Int?,
    @SerializedName("title")
    val title: String,
    @SerializedName("desc")
    val desc: String,
    @SerializedName("image")
    val image: String,
)
