/*
 * Gson-mapped user leaderboard: ranked entries plus the self entry, both nullable and defaulting
 * to null.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserRankBoardInfo(
    @SerializedName("rankBoardList")
    @GsonNullable
    val rankBoardList: List<UserRankInfo>? = null,
    @SerializedName("selfRankInfo")
    @GsonNullable
    val selfRankInfo: UserRankInfo? = null,


)
