/*
 * Exposes the backpack feature as a singleton that implements IBackpackService and passes each
 * call to the service from getService(), with every argument in the same order. queryPackageItems
 * suspends and returns a Result2 wrapping an ApiResponse, while createViewModel may return null.
 */
package com.lanlatix.weparty.module.backpack

import androidx.lifecycle.ViewModelStoreOwner

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2

import socket.ApiResponse
import app.backpack.BackpackRepository

object BackpackModule : BaseDynamicModule<IBackpackService>(IBackpackService::class), IBackpackService {
    override fun getFeatureName(): String {
        return "backpack"
    }

    /**
     * Supplies EmptyBackpackService, which fails every query with AABModuleNotInitError and
     * creates no repository.
     */
    override fun emptyService(): IBackpackService {
        return EmptyBackpackService()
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
        return getService().queryPackageItems(
            targetUid,
            packageInfo,
            action,
            itemIds,
            roomId,
            receiverUid,
            page,
            pageSize,
            updateTime,
            pageToken
        )
    }

    override fun createViewModel(owner: ViewModelStoreOwner): BackpackRepository? {
        return getService().createViewModel(owner)
    }
}
