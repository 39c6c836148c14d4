package app.lottery

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.game.data.LuckySummaryResponse
import com.lanlatix.weparty.module.operation.data.ActivityTaskRes
import http.GET
import http.Query
import socket.ApiResponse

/**
 * <p>
 * 个人抽奖相关接口服务类
 * </p>
 */
interface LotteryApi {

    /**
     * 获取中奖概况
     */
    @GET("personal_lottery/querySessionSummary")
    suspend fun querySessionSummary(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long
    ): Result2<ApiResponse<LuckySummaryResponse>>

    /**
     * 获取固定进度每日任务信息
     */
    @GET("activity/getFixedProgressDailyTaskInfo?missionType=2")
    suspend fun getFixedProgressDailyTaskInfo(): Result2<ApiResponse<ActivityTaskRes>>

}
