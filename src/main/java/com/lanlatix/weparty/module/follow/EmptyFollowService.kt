package com.lanlatix.weparty.module.follow

import app.floatwindow.helper.FloatWindowItem
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import follow.service.FollowService
import socket.ApiResponse

class EmptyFollowService : IFollowService {
    /**
     * Returns null rather than itself, so there is no further service to pass calls on to from
     * here.
     */
    override fun getService(): IFollowService? = null

    override suspend fun followUser(userId: Long, follow: Boolean): Result2<Boolean> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun updateFollowState(userId: Long, follow: Boolean): Result2<Any> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun fetchRelationState(userId: Long): Result2<Any> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return null
    }

    override suspend fun fetchFollowInfo(userId: Long): Result2<Any> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun checkFollowLimit(userId: Long): Result2<Any> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override fun getViewModel(owner: LifecycleOwner): FollowService? {
        return null
    }

    /**
     * Reports failure rather than false, so callers can tell a missing module apart from a user
     * who is simply not followed.
     */
    override suspend fun isFollowing(userId: Long): Result2<Boolean> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun fetchBlacklistState(userId: Long): Result2<Any> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun hasPendingFollow(): Result2<Boolean> {
        return Result2.Failure(AABModuleNotInitError())
    }

    override suspend fun followWithSource(userId: Long, follow: Boolean, from: FollowOpFrom, scene: FromScene, sourceId: Long?): Result2<ApiResponse<Any>> {
        return Result2.Failure(AABModuleNotInitError())
    }

    /**
     * Nothing is held here, so there is nothing to clear.
     */
    override fun clearCache() {
        return
    }

}
