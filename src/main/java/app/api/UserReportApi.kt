package app.api

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import socket.ApiResponse
import attribution.AttributionInfo

/**
 * Calls here suspend, and each result comes back wrapped in Result2 as a ApiResponse<Any>.
 */
interface UserReportApi {

    /**
     * 上报App的appId
     */
    @ApiPath("user/reportAppid")
    suspend fun reportAppid(
        @Body map: AttributionInfo
    ): Result2<ApiResponse<Any>>

}
