/*
 * Declares a suspending call that sends the request body to the device risk check report path.
 */
package app.network.api

import com.lanlatix.frame.base.Result2
import socket.ApiResponse
import app.request.DailyFemaleDataReq
import http.ApiPath
import http.Body

internal interface RiskCheckApi {

    @ApiPath("account/reportDeviceRiskCheck")
    suspend fun reportDeviceRiskCheck(
        @Body riskCheckReq: DailyFemaleDataReq
    ): Result2<ApiResponse<Any>>
}
