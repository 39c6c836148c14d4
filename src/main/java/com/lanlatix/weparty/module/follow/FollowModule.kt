package com.lanlatix.weparty.module.follow

import app.floatwindow.helper.FloatWindowItem
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import follow.service.FollowService

/**
 * createService supplies EmptyFollowService, whose suspend calls return Failure with
 * AABModuleNotInitError and whose view calls return null, so callers must handle Failure and null
 * from every method here.
 */
object FollowModule : BaseDynamicModule<IFollowService>(IFollowService::class), IFollowService {
    override val featureName: String
        get() = "follow"

    override fun createService(): IFollowService = EmptyFollowService()

    override suspend fun followUser(userId: Long, follow: Boolean): Result2<Boolean> = service.followUser(userId, follow)

    override suspend fun updateFollowState(userId: Long, follow: Boolean): Result2<Any> = service.updateFollowState(userId, follow)

    override suspend fun fetchRelationState(userId: Long): Result2<Any> = service.fetchRelationState(userId)

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return service.createFloatView(data)
    }

    override suspend fun fetchFollowInfo(userId: Long): Result2<Any> = service.fetchFollowInfo(userId)

    override suspend fun checkFollowLimit(userId: Long): Result2<Any> = service.checkFollowLimit(userId)

    override fun getViewModel(owner: LifecycleOwner): FollowService? {
        // Only this method and hasPendingFollow call requestInstall before delegating; the other
        // methods go straight to service without asking for installation.
        requestInstall()
        return service.getViewModel(owner)
    }

    override suspend fun isFollowing(userId: Long): Result2<Boolean> = service.isFollowing(userId)

    override suspend fun fetchBlacklistState(userId: Long): Result2<Any> = service.fetchBlacklistState(userId)

    override suspend fun hasPendingFollow(): Result2<Boolean> {
        requestInstall()
        return service.hasPendingFollow()
    }

    override suspend fun followWithSource(userId: Long, follow: Boolean, from: FollowOpFrom, scene: FromScene, sourceId: Long?): Result2<Any> =
        service.followWithSource(userId, follow, from, scene, sourceId)

    /**
     * No result is returned, so callers cannot tell whether anything was actually cleared.
     */
    override fun clearCache() {
        service.clearCache()
    }
}
