/*
 * Server push for a level change from preLevel to curLevel, filled from the key crrLevel;
 * rewardItems stays null when absent, and seqId is private.
 */
package app.level2

import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

data class ServerLevelUpgradeNotify(
    @SerializedName("seqid")
    private val seqId: Long = 0L,
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("preLevel")
    val preLevel: Int = 0,
    @SerializedName("crrLevel")
    val curLevel: Int = 0,
    @SerializedName("issueReward")
    val issueReward: Int = 0,
    @SerializedName("rewardItems")
    val rewardItems: List<RewardDetailData>? = null
)
