/*
 * Exposes couple and intimacy features through the singleton CoupleModule, which implements
 * ICoupleService by forwarding every call, with its arguments in the same order, to the service
 * returned by getService() from BaseDynamicModule. createService builds an inert ICoupleService:
 * its suspend fetch methods return Result2.Failure carrying AABModuleNotInitError, lookups return
 * null, false or empty collections, and the ring and listener actions do nothing. The module keeps
 * no fields of its own, and each forwarded call invokes getService() afresh. Which service that
 * call hands back is decided by BaseDynamicModule, not here.
 */
package com.lanlatix.weparty.module.couple

import adapter.BaseMultiTypeAdapter

import androidx.lifecycle.LifecycleOwner

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.couple.data.CoupleAndFriendInfo
import com.lanlatix.weparty.module.couple.data.CoupleConfigInfo
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.GetIntimacyInfoRes
import com.lanlatix.weparty.module.couple.data.IntimacyInviteConfig
import com.lanlatix.weparty.module.couple.data.IntimacyLevelConfig
import com.lanlatix.weparty.module.couple.data.IntimacyPrivilegeType
import com.lanlatix.weparty.module.couple.data.IntimacyValInfo
import com.lanlatix.weparty.module.couple.data.InviteProposalScene
import com.lanlatix.weparty.module.couple.data.RingInfo

import socket.ApiResponse

import app.couple.api.CoupleRepository
import app.floatwindow.helper.FloatWindowItem

/**
 * Singleton that is both the module, typed by ICoupleService::class for the base class, and an
 * ICoupleService itself, so code can call CoupleModule directly as the service.
 */
object CoupleModule : BaseDynamicModule<ICoupleService>(ICoupleService::class), ICoupleService {
    /**
     * Builds a new anonymous ICoupleService on each call; its methods keep no state and make no
     * requests, so every result it gives is a fixed default.
     */
    override fun createService(): ICoupleService {
        return object : ICoupleService {
            /**
             * Returns null rather than itself, so this object points to no further service.
             */
            override fun getService(): ICoupleService? = null

            override fun release() {
            }

            override fun reset() {
            }

            /**
             * No couple id is known here, so callers of getCoupleId must handle null.
             */
            override fun getCoupleId(): Long? {
                return null
            }

            override fun getIntimacyRewardMap(): Map<Int, IntimacyLevelConfig> {
                return emptyMap()
            }

            /**
             * Failure with AABModuleNotInitError rather than Success(null), so a caller can tell a
             * module that is not ready apart from a user with no couple info by checking the
             * Result2 branch.
             */
            override suspend fun fetchCoupleInfo(uid: Long): Result2<CoupleAndFriendInfo?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * An empty set, so a membership check such as uid in fetchCoupleUids() is false for
             * every uid.
             */
            override suspend fun fetchCoupleUids(): Set<Long> {
                return setOf()
            }

            /**
             * The second parameter is named uid here and to in the interface; CoupleModule
             * forwards positionally, so its to argument still arrives here.
             */
            override suspend fun fetchCoupleStatuses(list: List<Long>, uid: Long) : Result2<Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun fetchIntimacyRanking(
                uid: Long,
                rankType: Int?,
                page: Int,
                isRefresh: Boolean
            ): Result2<ApiResponse<GetIntimacyInfoRes>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun createCoupleView(owner: LifecycleOwner): CoupleRepository? {
                return null
            }

            override fun updateCoupleUsers(coupleUserInfos: List<CoupleUserInfo>) {
            }

            override suspend fun fetchIntimacyValue(
                uid: Long
            ): Result2<IntimacyValInfo?> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Reports rings as off, consistent with getRingList returning an empty list.
             */
            override fun isRingEnabled(): Boolean {
                return false
            }

            /**
             * An empty map: map[type] yields null for every type, so callers must read a missing
             * key as no privilege, which matches hasIntimacyPrivilege returning false.
             */
            override suspend fun checkPrivileges(
                types: Array<IntimacyPrivilegeType>,
                uid: Long,
                level: Int?
            ): Map<IntimacyPrivilegeType, Boolean> {
                return emptyMap()
            }

            /**
             * Int.MAX_VALUE rather than 0: a check like count >= limit is false for every count
             * except Int.MAX_VALUE itself, so no realistic count reaches the limit.
             */
            override fun getPrivilegeLimit(intimacyPrivilegeType: IntimacyPrivilegeType): Int {
                return Int.MAX_VALUE
            }

            override fun getRingName(ringType: Int): String? {
                return null
            }
            override fun getRingConfig(ringType: Int): CoupleConfigInfo? {
                return null
            }

            override fun getIntimacyLabel(
                level: Int,
                index: Int
            ): String? {
                return null
            }

            override suspend fun hasIntimacyPrivilege(
                type: IntimacyPrivilegeType,
                uid: Long
            ): Boolean {
                return false
            }

            override fun getRingList(): List<IntimacyInviteConfig> {
                return emptyList()
            }

            override fun sendRingProposal(
                info: RingInfo?,
                scene: InviteProposalScene
            ) {
            }

            override fun cancelRingInvite(
                info: RingInfo?,
                scene: InviteProposalScene
            ) {
            }

            /**
             * The callback is never invoked here, so a caller waiting on it receives neither true
             * nor false.
             */
            override fun respondToRingInvite(
                scene: InviteProposalScene,
                accept: Boolean,
                ringInfo: RingInfo,
                callback: ((Boolean) -> Unit)?
            ) {
            }

            /**
             * No float view is built for any FloatWindowItem; callers get null.
             */
            override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
                return null
            }

            /**
             * Registration is a no-op, so the matching unregisterListener has nothing to remove.
             */
            override fun registerListener2(l: BaseMultiTypeAdapter) {
            }

            override fun unregisterListener(l: BaseMultiTypeAdapter) {
            }

        }
    }

    /**
     * Fixed feature name this module reports through the base class override.
     */
    override fun getFeatureName(): String = "couple"

    /**
     * Each override below calls getService() anew, so a service the base class switches to is
     * picked up on the next call, with nothing cached in this object.
     */
    override suspend fun fetchCoupleInfo(uid: Long) : Result2<CoupleAndFriendInfo?> {
        return getService().fetchCoupleInfo(uid)
    }

    override suspend fun fetchCoupleUids(): Set<Long> {
        return getService().fetchCoupleUids()
    }

    override suspend fun fetchCoupleStatuses(
        list: List<Long>,
        to: Long
    ) : Result2<Any> {
        return getService().fetchCoupleStatuses(list, to)
    }

    override suspend fun fetchIntimacyRanking(
        uid: Long,
        rankType: Int?,
        page: Int,
        isRefresh: Boolean
    ) : Result2<ApiResponse<GetIntimacyInfoRes>> {
        // All four arguments pass through unchanged, including a null rankType and the isRefresh
        // flag; this layer does not interpret them.
        return getService().fetchIntimacyRanking(uid, rankType, page, isRefresh)
    }

    override suspend fun fetchIntimacyValue(uid: Long): Result2<IntimacyValInfo?> {
        return getService().fetchIntimacyValue(uid)
    }

    override fun createCoupleView(owner: LifecycleOwner): CoupleRepository? {
        return getService().createCoupleView(owner)
    }

    override fun updateCoupleUsers(coupleUserInfos: List<CoupleUserInfo>) {
        getService().updateCoupleUsers(coupleUserInfos)
    }

    override fun getCoupleId(): Long? {
        return getService().getCoupleId()
    }

    override fun getIntimacyRewardMap(): Map<Int, IntimacyLevelConfig> {
        return getService().getIntimacyRewardMap()
    }

    /**
     * Returns the Unit result of getService().reset(). With the fallback, this and release do nothing.
     */
    override fun reset() {
        return getService().reset()
    }

    override fun isRingEnabled(): Boolean {
        return getService().isRingEnabled()
    }

    override fun getPrivilegeLimit(intimacyPrivilegeType: IntimacyPrivilegeType): Int {
        return getService().getPrivilegeLimit(intimacyPrivilegeType)
    }

    override fun getRingName(ringType: Int): String? {
        return getService().getRingName(ringType)
    }

    override fun getRingConfig(ringType: Int): CoupleConfigInfo? {
        return getService().getRingConfig(ringType)
    }

    override fun getIntimacyLabel(level: Int, index: Int): String? {
        return getService().getIntimacyLabel(level, index)
    }

    override suspend fun hasIntimacyPrivilege(type: IntimacyPrivilegeType, uid: Long): Boolean {
        return getService().hasIntimacyPrivilege(type, uid)
    }

    override suspend fun checkPrivileges(
        types: Array<IntimacyPrivilegeType>,
        uid: Long,
        level: Int?
    ): Map<IntimacyPrivilegeType, Boolean> {
        return getService().checkPrivileges(types, uid, level)
    }

    override fun getRingList(): List<IntimacyInviteConfig> {
        return getService().getRingList()
    }

    override fun sendRingProposal(info: RingInfo?, scene: InviteProposalScene) {
        return getService().sendRingProposal(info, scene)
    }

    override fun cancelRingInvite(info: RingInfo?, scene: InviteProposalScene) {
        return getService().cancelRingInvite(info, scene)
    }

    override fun respondToRingInvite(
        scene: InviteProposalScene,
        accept: Boolean,
        ringInfo: RingInfo,
        callback: ((Boolean) -> Unit)?
    ) {
        // The callback is handed on as given; with the createService fallback it is never called.
        return getService().respondToRingInvite(scene, accept, ringInfo, callback)
    }

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    override fun registerListener2(l: BaseMultiTypeAdapter) {
        getService().registerListener2(l)
    }

    override fun unregisterListener(l: BaseMultiTypeAdapter) {
        getService().unregisterListener(l)
    }

    /**
     * Forwarded like every other call; the module itself holds nothing to free.
     */
    override fun release() {
        return getService().release()
    }

}
