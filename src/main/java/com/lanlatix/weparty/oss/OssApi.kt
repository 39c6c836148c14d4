package com.lanlatix.weparty.oss

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.oss.data.OssToken
import http.ApiPath
import http.CoreRequest
import socket.ApiResponse

interface OssApi {
    /** A short-lived STS credential for uploads to the app's bucket. */
    @CoreRequest
    @ApiPath("oss/getStsToken")
    suspend fun getStsToken(): Result2<ApiResponse<OssToken>>
}
