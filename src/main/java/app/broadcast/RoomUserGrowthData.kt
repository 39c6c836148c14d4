/*
 * Holds the ids of a room's confession, upgrade, lottery and charge-lottery activities, read from
 * JSON by Gson. Each id is a nullable Long, so code reading it must handle null.
 */
package app.broadcast

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 房间用户成长活动数据
 * @param confessionActivityId 表白活动id
 * @param upgradeActivityId    升级活动id
 * @param lotteryActivityId    抽奖活动id
 * @param chargeLotteryActivityId 充值抽奖活动id
 */
data class RoomUserGrowthData(
    @SerializedName("confessionActivityId")
    @GsonNullable
    val confessionActivityId: Long?,
    @SerializedName("upgradeActivityId")
    @GsonNullable
    val upgradeActivityId: Long?,
    @SerializedName("lotteryActivityId")
    @GsonNullable
    val lotteryActivityId: Long?,
    @SerializedName("chargeLotteryActivityId")
    @GsonNullable
    val chargeLotteryActivityId: Long?,
) {
    override fun toString(): String {
        // String templates print a null id as the text null, so absent activities still appear.
        return "RoomUserGrowthData(confessionActivityId=$confessionActivityId, upgradeActivityId=$upgradeActivityId, lotteryActivityId=$lotteryActivityId, chargeLotteryActivityId=$chargeLotteryActivityId)"
    }
}
