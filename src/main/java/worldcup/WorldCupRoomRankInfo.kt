package worldcup

import com.google.gson.annotations.SerializedName

/**
 * A Gson model with a room's rank and a Long score gap.
 */
data class WorldCupRoomRankInfo(
    @SerializedName("roomRank") var roomRank: Int,
    @SerializedName("rankScoreGap") var rankScoreGap: Long,
)
