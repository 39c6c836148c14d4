/*
 * Gson model for one contribution entry: user id, display name and avatar, rank position, and a
 * score read from the rankScore key.
 */
package app.family.data

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class FamilyContributionInfo(
    @Must
    @SerializedName("uid")
    var uid: Long,

    @SerializedName("name")
    var name: String,

    @SerializedName("avatar")
    var avatar: String,

    @SerializedName("ranking")
    var ranking: Int,

    @SerializedName("rankScore")
    var score: Int
)
