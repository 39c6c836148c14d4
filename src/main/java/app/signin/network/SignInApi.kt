package app.signin.network

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import reward.model.NewUserLotteryRes
import reward.model.TodaySignInRewardsRes
import sS55.s55_2
import sS55.s5Ss5S5Ss_2
import socket.ApiResponse

/**
 * getNewUserLottery and getSignInActivity call the same endpoint with the same activityId field,
 * and differ only in the response type they parse.
 */
interface SignInApi {

    /**
     * 查询签到活动
     */
    @s55_2("activity/getSignInActivityInfo")
    suspend fun getSignInActivityInfo(
        @s5Ss5S5Ss_2("activityCode") activityCode: Int,
    ): Result2<ApiResponse<DailySignInRewardsRes?>>

    /**
     * 领取新人福利
     */
    @s55_2("activity/signInActivity")
    suspend fun getNewUserLottery(
        @s5Ss5S5Ss_2("activityId") activityId: Int
    ): Result2<ApiResponse<NewUserLotteryRes>>

    /**
     * 领取签到奖励
     */
    @s55_2("activity/signInActivity")
    suspend fun getSignInActivity(
        @s5Ss5S5Ss_2("activityId") activityId: Int
    ): Result2<ApiResponse<TodaySignInRewardsRes>>
}
