/*
 * Declares the PING socket call, which sends a PingReq as the body and suspends until a Result2
 * wrapping an ApiResponse of PingRes comes back.
 */
package com.lanlatix.weparty.network

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.socket.annotation.Uri
import http.Body
import socket.ApiResponse

interface PingService {

    @Uri("PING")
    suspend fun ping(@Body request: PingReq): Result2<ApiResponse<PingRes>>
}
