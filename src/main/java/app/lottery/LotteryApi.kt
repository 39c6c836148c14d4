package app.lottery

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.game.data.LuckySummaryResponse
import com.lanlatix.weparty.module.operation.data.ActivityTaskRes
import sS55.s55_2
import sS55.s5Ss5S5Ss_2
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
    @s55_2("personal_lottery/querySessionSummary")
    suspend fun querySessionSummary(
        @s5Ss5S5Ss_2("startTime") startTime: Long,
        @s5Ss5S5Ss_2("endTime") endTime: Long
    ): Result2<ApiResponse<LuckySummaryResponse>>

    /**
     * 获取固定进度每日任务信息
     */
    @s55_2("activity/getFixedProgressDailyTaskInfo?missionType=2")
    suspend fun getFixedProgressDailyTaskInfo(): Result2<ApiResponse<ActivityTaskRes>>

}
