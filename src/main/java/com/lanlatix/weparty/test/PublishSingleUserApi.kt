/*
 * Declares a suspending endpoint at /publish/single/user that sends a caller-built body along with
 * a channel query parameter.
 */
package com.lanlatix.weparty.test

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import http.Query
import okhttp3.RequestBody
import socket.ApiResponse

interface PublishSingleUserApi {

    @ApiPath("/publish/single/user")
    suspend fun publishSingleUser(
        @Query("channel") channel: String,
        @Body body: RequestBody
    ): Result2<ApiResponse<Any>>
}
