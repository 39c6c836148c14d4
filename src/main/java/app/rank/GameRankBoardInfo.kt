/*
 * Gson-mapped game leaderboard: the ranked list plus the self entry, either of which may be
 * absent.
 */
package app.rank

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class GameRankBoardInfo(
    @SerializedName("rankBoardList")
    @GsonNullable
    val rankBoardList: List<GameRankInfo>? = null,
    @SerializedName("selfRankInfo")
    @GsonNullable
    val selfRankInfo: GameRankInfo? = null,
)
