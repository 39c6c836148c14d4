package com.lanlatix.weparty.account

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import http.CoreRequest
import socket.ApiResponse

interface AccountApi {
    /** Trades the refresh token for a new session token. */
    @CoreRequest
    @ApiPath("account/refreshToken")
    suspend fun refreshToken(@Body req: RefreshTokenReq): Result2<ApiResponse<String>>
}

data class RefreshTokenReq(val uid: Long, val refreshToken: String)
