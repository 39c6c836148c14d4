/*
 * Declares the suspend call that posts a UserListReq and returns the wrapped UserListRes page.
 */
package app.userlist

import com.lanlatix.frame.base.Result2
import http.ApiPath
import http.Body
import http.CoreRequest
import socket.ApiResponse

/**
 * 获取用户列表
 */
interface UserListApi {
    @ApiPath("es/search/getUserList")
    @CoreRequest
    suspend fun getUserList(
        @Body req: UserListReq,
    ): Result2<ApiResponse<UserListRes>>
}
