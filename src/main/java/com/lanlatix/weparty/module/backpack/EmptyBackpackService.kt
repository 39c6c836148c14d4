/*
 * Implements IBackpackService with fixed results and no work, ignoring every argument it receives.
 */
package com.lanlatix.weparty.module.backpack

import androidx.lifecycle.ViewModelStoreOwner

import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2

import socket.ApiResponse
import app.backpack.BackpackRepository

internal class EmptyBackpackService : IBackpackService {
    override fun getService(): IBackpackService? {
        return null
    }

    override suspend fun queryPackageItems(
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
    ): Result2<ApiResponse<Any>> {
        // Reports failure through the Result2 value instead of throwing, so callers take the same
        // error branch as for any other failed query.
        return Result2.Failure(AABModuleNotInitError())
    }

    /**
     * Null means that no BackpackRepository is available for this owner.
     */
    override fun createViewModel(owner: ViewModelStoreOwner): BackpackRepository? {
        return null
    }
}
