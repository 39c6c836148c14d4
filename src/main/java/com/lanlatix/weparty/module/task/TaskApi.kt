/*
 * Declares the suspend endpoints for task, reward and activity data. Every call returns a Result2
 * wrapping an ApiResponse, so callers unwrap two layers before reaching the payload. Only
 * reportUserAction and batchQueryIntimacyVal send a request body under ApiPath; the rest are GET
 * calls that pass lists as query parameters.
 */
package com.lanlatix.weparty.module.task

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.operation.data.BindPhoneRewardInfo
import com.lanlatix.weparty.module.operation.data.ProgressActivityInfo
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import http.ApiPath
import http.Body
import http.GET
import http.Query
import socket.ApiResponse

interface TaskApi {
    @ApiPath("activity/reportUserAction")
    suspend fun reportUserAction(
        @Body req: UserTaskActionReq,
    ): Result2<ApiResponse<Any>>

    @ApiPath("user/batchQueryIntimacyVal")
    suspend fun batchQueryIntimacyVal(
        @Body req: BatchQueryIntimacyValReq
    ): Result2<ApiResponse<Map<Long, BatchQueryIntimacyValData>>>

    @GET("activity/getRewardPackageInfoByIds")
    suspend fun getRewardPackageInfoByIds(
        @Query("packageIds") packageIds: List<Long>,
    ): Result2<ApiResponse<Map<Long, List<RewardDetailData>>>>

    @GET("activity/getTaskConfig")
    suspend fun getTaskConfig(
    ): Result2<ApiResponse<TaskConfig>>

    /**
     * Results come back keyed by String.
     */
    @GET("activity/batchGetProgressActivityInfo")
    suspend fun batchGetProgressActivityInfo(
        @Query("adminActivityConfigIdList") adminActivityConfigIds: List<Long>,
    ): Result2<ApiResponse<Map<String, ProgressActivityInfo>>>

    /**
     * These codes are Int, unlike the Long ids used by the other batch calls.
     */
    @GET("activity/batchGetDailyTaskInfo")
    suspend fun batchGetDailyTaskInfo(
        @Query("codes") codes: List<Int>,
    ): Result2<ApiResponse<BatchDailyTaskInfoRes>>

    @GET("user/getPVReward")
    suspend fun getPVReward(): Result2<ApiResponse<Any>>

    @GET("activity/getBindPhoneRewardInfo")
    suspend fun getBindPhoneRewardInfo(): Result2<ApiResponse<BindPhoneRewardInfo>>
}
