/*
 * Declares the medal feature's contract: setup, a lifecycle-bound repository, suspend lookups of
 * medals by user, type, ids, count and profile, a click listener for profile medal items, and a
 * summary fetch. The interface passes itself as DynamicService's type argument, so a dynamic
 * module can provide it. Lookups return either plain collections or Result2 wrappers, which lets
 * callers tell a failure apart from an empty result.
 */
package com.lanlatix.weparty.module.medal

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.medal.data.MedalType
import com.lanlatix.weparty.module.medal.view.MedalProfileView
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalData2
import summary.MedalSummary
import socket.ApiResponse
import user.medal.repo.UserMedalRepository

interface IMedalService : DynamicService<IMedalService> {

    /** 初始化勋章系统 */
    fun init()

    /**
     * 获取用户勋章数据的数据仓库
     *
     * @param owner 生命周期所有者
     */
    fun observeMedals(owner: LifecycleOwner): UserMedalRepository?

    /**
     * 获取指定用户的勋章数据
     * @param userId 用户ID
     */
    suspend fun getUserMedals(userId: Long): Result2<List<MedalData2>>

    /**
     * 获取指定勋章类型的全部勋章
     *
     * @param type 勋章类型
     */
    suspend fun getMedalsByType(type: MedalType): List<MedalData2>

    /**
     * 获取勋章的点击监听器
     * @param fm 用于访问FragmentManager
     */
    fun getMedalItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener

    /**
     * 根据勋章ID获取勋章数据
     * @param ids 勋章ID列表
     */
    suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData2>
    /**
     * Both optional arguments default to null, so callers may pass only count; overriding
     * implementations inherit these defaults.
     */
    suspend fun getMedalItemsWithCount(count: Int, ownedIds: List<Long>? = null, swfIds: Map<Long, Int>? = null): List<MedalData2>
    /**
     * user may be null, so implementations must handle a missing profile.
     */
    suspend fun getProfileMedals(user: UserInfo?): List<MedalData2>
    /**
     * The response is wrapped in Result2, so failures come back as a Failure value instead of
     * being thrown.
     */
    suspend fun fetchMedalSummary(refresh: Boolean): Result2<ApiResponse<MedalSummary>>
}
