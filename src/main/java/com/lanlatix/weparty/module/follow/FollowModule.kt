/*
 * Singleton front for the follow feature: it gives BaseDynamicModule the feature name "follow" and
 * an EmptyFollowService from createService. It implements IFollowService by passing each call on
 * to whatever getService() from BaseDynamicModule returns. Results and nulls come back unchanged,
 * so when that service is the empty one, callers see its failures and nulls.
 */
package com.lanlatix.weparty.module.follow

import app.floatwindow.helper.FloatWindowItem
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import follow.service.FollowService

object FollowModule : BaseDynamicModule<IFollowService>(IFollowService::class), IFollowService {
    override fun getFeatureName(): String = "follow"

    override fun createService(): IFollowService = EmptyFollowService()

    override suspend fun followUser(userId: Long, follow: Boolean): Result2<Boolean> = getService().followUser(userId, follow)

    override suspend fun updateFollowState(userId: Long, follow: Boolean): Result2<Any> = getService().updateFollowState(userId, follow)

    override suspend fun fetchRelationState(userId: Long): Result2<Any> = getService().fetchRelationState(userId)

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    override suspend fun fetchFollowInfo(userId: Long): Result2<Any> = getService().fetchFollowInfo(userId)

    override suspend fun checkFollowLimit(userId: Long): Result2<Any> = getService().checkFollowLimit(userId)

    /**
     * Calls requestInstall before passing the call on. Only this method and hasPendingFollow do
     * this, so the other forwarding methods never trigger it themselves.
     */
    override fun getViewModel(owner: LifecycleOwner): FollowService? {
        requestInstall()
        return getService().getViewModel(owner)
    }

    override suspend fun isFollowing(userId: Long): Result2<Boolean> = getService().isFollowing(userId)

    override suspend fun fetchBlacklistState(userId: Long): Result2<Any> = getService().fetchBlacklistState(userId)

    override suspend fun hasPendingFollow(): Result2<Boolean> {
        requestInstall()
        return getService().hasPendingFollow()
    }

    override suspend fun followWithSource(userId: Long, follow: Boolean, from: FollowOpFrom, scene: FromScene, sourceId: Long?): Result2<Any> =
        getService().followWithSource(userId, follow, from, scene, sourceId)

    /**
     * Returns nothing, so whether anything is cleared depends entirely on the service that
     * getService() returns.
     */
    override fun clearCache() {
        getService().clearCache()
    }
}
