/*
 * Declares a suspending call for the VIP new-arrival notification, whose nullable data comes
 * wrapped in ApiResponse and Result2.
 */
package api.vip

import com.lanlatix.frame.base.Result2

import com.lanlatix.weparty.module.level.data.VipNewFeatureData

import socket.ApiResponse

import http.ApiPath

interface VipNewArrivalApi {
    @ApiPath("activity/vip/getVipNewArrivalNotification")
    suspend fun getVipNewArrivalNotification(): Result2<ApiResponse<VipNewFeatureData?>>
}
