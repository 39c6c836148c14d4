/*
 * Follow counts from the server: followerNum maps to follows, followedNum to fans.
 */
package app.relation

import com.google.gson.annotations.SerializedName

data class FollowInfoRes(
    @SerializedName("followerNum")
    val follows: Int,
    @SerializedName("followedNum")
    val fans: Int
)
