/*
 * Declares the suspending call that sends a ReportLogReq body to config/reportUserLog and returns
 * a Result2-wrapped ApiResponse.
 */
package app.report4

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import log.ReportLogReq
import socket.ApiResponse

interface ReportUserLogApi {
    @ApiPath("config/reportUserLog")
    suspend fun reportUserLog(@Body body: ReportLogReq): Result2<ApiResponse<Any>>
}
