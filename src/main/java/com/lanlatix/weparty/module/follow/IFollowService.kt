package com.lanlatix.weparty.module.follow

import app.floatwindow.helper.FloatWindowItem
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.follow.data.FollowOpFrom
import follow.service.FollowService

/**
 * Every suspend call returns Result2, so callers must handle Failure. FollowModule's fallback
 * implementation fails all of them with AABModuleNotInitError.
 */
interface IFollowService : DynamicService<IFollowService> {
    /**
     * 更新用户的关注状态。
     *
     * @param userId 用户 ID。
     * @param follow 如果要关注用户，则为 True，如果要取消关注用户，则为 False。
     */
    suspend fun followUser(userId: Long, follow: Boolean): Result2<Boolean>

    /**
     * 更新用户的关注状态。
     *
     * @param userId 要更新关注状态的用户的 ID。
     * @param isFollow 关注状态。 True表示关注，False表示取消关注
     */
    suspend fun updateFollowState(userId: Long, isFollow: Boolean): Result2<Any>

    /**
     * 根据所提供的[userId]获取用户的交友关系。
     *
     * @param userId 要获取交友关系的用户的 ID。
     */
    suspend fun fetchRelationState(userId: Long): Result2<Any>

    /**
     * 创建一个与提供数据关联的 FloatWindow View。
     *
     * @param data 要与 FloatWindowView 关联的 FloatWindowItem。
     */
    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    /**
     * 获取用户的关注信息。
     *
     * @param userId 用户ID。
     */
    suspend fun fetchFollowInfo(userId: Long): Result2<Any>

    /**
     * 检查用户是否受到关注限制。
     *
     * @param userId 用户ID。
     */
    suspend fun checkFollowLimit(userId: Long): Result2<Any>

    /**
     * 获取 FollowService 的实例。
     *
     * @param owner LifecycleOwner 以监督 ViewModel 生命周期。
     */
    fun getViewModel(owner: LifecycleOwner): FollowService?

    suspend fun isFollowing(userId: Long): Result2<Boolean>

    /**
     * The success type is Any, so this interface does not fix the payload's shape and callers must
     * know what to expect.
     */
    suspend fun fetchBlacklistState(userId: Long): Result2<Any>

    /**
     * Takes no userId. FollowModule calls requestInstall before delegating this call.
     */
    suspend fun hasPendingFollow(): Result2<Boolean>

    /**
     * 更新用户的关注状态。
     *
     * @param userId 要更新关注状态的用户的 ID。
     * @param follow 如果要关注用户，则为 True，如果要取消关注，则为 False。
     * @param from 有关注请求的地点。
     */
    suspend fun followWithSource(userId: Long, follow: Boolean, from: FollowOpFrom, scene: FromScene, sourceId: Long?): Result2<Any>

    /**
     * 清除缓存数据。
     */
    fun clearCache()
}
