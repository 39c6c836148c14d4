/*
 * Declares the backpack operations implemented by BackpackModule and EmptyBackpackService.
 */
package com.lanlatix.weparty.module.backpack

import androidx.lifecycle.ViewModelStoreOwner

import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2

import socket.ApiResponse
import app.backpack.BackpackRepository

interface IBackpackService : DynamicService<IBackpackService> {
    /**
     * The nullable parameters let callers omit the room, receiver, paging, updateTime and
     * pageToken values. How a null is treated depends on the implementation.
     */
    suspend fun queryPackageItems(
        targetUid: Long,
        packageInfo: UserPackageInfo,
        action: Int,
        itemIds: List<Long>,
        roomId: Long?,
        receiverUid: Long?,
        page: Int?,
        pageSize: Int?,
        updateTime: Long?,
        pageToken: String?
    ): Result2<ApiResponse<Any>>

    fun createViewModel(owner: ViewModelStoreOwner): BackpackRepository?
}
