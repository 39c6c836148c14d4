/*
 * Singleton that keeps one cached user-list request result and hands it out only for the Online
 * tab. Callers store it with setService, read it per tab and drop it with clearService.
 */
package com.lanlatix.weparty.module.userlist.viewmodel

import app.userlist.UserListRes
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.DnsFrameContext
import socket.ApiResponse

object UserListFrame: BaseFrame<DnsFrameContext>() {
    val instance get() = this

    /**
     * Null until setService is called, and null again after clearService.
     */
    private var service: Result2<ApiResponse<UserListRes>>? = null

    fun setService(service: Result2<ApiResponse<UserListRes>>?) {
        this.service = service
    }

    fun clearService() {
        service = null
    }

    // Only the Online tab has a cached service
    fun getServiceForTab(tabType: HomeUserTabType): Result2<ApiResponse<UserListRes>>? {
        return when (tabType) {
            HomeUserTabType.Online -> service
            else -> null
        }
    }
}
