/*
 * Declares the suspend GET calls for the sign-in activity. Each one returns the server's
 * ApiResponse wrapped in a Result2. Querying the activity takes an activityCode. The two claim
 * calls use the same path and the same activityId query and differ only in the response type they
 * parse.
 */
package app.signin.network

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import reward.model.NewUserLotteryRes
import reward.model.TodaySignInRewardsRes
import http.GET
import http.Query
import socket.ApiResponse

interface SignInApi {

    /**
     * 查询签到活动
     */
    @GET("activity/getSignInActivityInfo")
    suspend fun getSignInActivityInfo(
        @Query("activityCode") activityCode: Int,
    ): Result2<ApiResponse<DailySignInRewardsRes?>>

    /**
     * 领取新人福利
     */
    @GET("activity/signInActivity")
    suspend fun getNewUserLottery(
        @Query("activityId") activityId: Int
    ): Result2<ApiResponse<NewUserLotteryRes>>

    /**
     * 领取签到奖励
     */
    @GET("activity/signInActivity")
    suspend fun getSignInActivity(
        @Query("activityId") activityId: Int
    ): Result2<ApiResponse<TodaySignInRewardsRes>>
}
