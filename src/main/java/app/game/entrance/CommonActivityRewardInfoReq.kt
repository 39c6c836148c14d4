package app.game.entrance

import com.google.gson.annotations.SerializedName

/**
 * 通用活动奖励请求数据类
 */
data class CommonActivityRewardInfoReq(
    /**
     * 活动 ID
     */
    @SerializedName("activityId")
    private val activityId: Long = 0,

    /**
     * 请求类型
     */
    @SerializedName("requestType")
    private val requestType: Int = 0
)
