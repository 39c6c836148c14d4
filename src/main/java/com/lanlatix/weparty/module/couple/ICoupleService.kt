/*
 * Declares the contract for the couple and intimacy feature: suspend calls that fetch couple,
 * status, ranking and intimacy data, synchronous lookups of ring and level configuration, ring
 * invite actions, and view and listener hooks. It extends DynamicService<ICoupleService>, which
 * supplies the getService() that implementations override. CoupleModule implements it by
 * forwarding, and its createService supplies a default implementation.
 */
package com.lanlatix.weparty.module.couple

import androidx.lifecycle.LifecycleOwner

import com.lanlatix.frame.aab.DynamicService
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

import adapter.BaseMultiTypeAdapter

import app.couple.api.CoupleRepository
import app.floatwindow.helper.FloatWindowItem

interface ICoupleService : DynamicService<ICoupleService> {
    /**
     * Nullable: the default implementation returns null, meaning no couple id is available.
     */
    fun getCoupleId(): Long?

    /**
     * 查询当前用户是否有对应的亲密度权益
     */
    suspend fun checkPrivileges(
        types: Array<IntimacyPrivilegeType>,
        uid: Long,
        level: Int?
    ): Map<IntimacyPrivilegeType, Boolean>

    /**
     * Result2 wraps a nullable payload, so a Success may still carry null; failure is reported
     * separately from absence.
     */
    suspend fun fetchCoupleInfo(uid: Long): Result2<CoupleAndFriendInfo?>

    suspend fun fetchCoupleUids():  Set<Long>

    /**
     * Typed as Result2<Any>, so callers get no typed payload and can rely only on Success versus
     * Failure.
     */
    suspend fun fetchCoupleStatuses(list: List<Long>,  to: Long) : Result2<Any>

    suspend fun fetchIntimacyRanking(uid: Long, rankType: Int?, page: Int, isRefresh: Boolean): Result2<ApiResponse<GetIntimacyInfoRes>>

    suspend fun fetchIntimacyValue(
        uid: Long
    ): Result2<IntimacyValInfo?>

    /**
     * 更新当前身份
     */
    fun updateCoupleUsers(coupleUserInfos: List<CoupleUserInfo>)

    /**
     * Nullable: an implementation may return no repository, and the default one always does.
     */
    fun createCoupleView(owner: LifecycleOwner): CoupleRepository?

    fun getPrivilegeLimit(intimacyPrivilegeType: IntimacyPrivilegeType): Int

    fun getIntimacyRewardMap(): Map<Int, IntimacyLevelConfig>

    fun isRingEnabled(): Boolean

    fun getRingName(ringType: Int): String?

    fun getRingConfig(ringType: Int): CoupleConfigInfo?

    fun getIntimacyLabel(level: Int, index: Int): String?

    suspend fun hasIntimacyPrivilege(type: IntimacyPrivilegeType, uid: Long): Boolean

    /**
     * RingInfo may be null here and in cancelRingInvite, but respondToRingInvite requires one.
     */
    fun sendRingProposal(info: RingInfo?, scene: InviteProposalScene)

    fun cancelRingInvite(info: RingInfo?, scene: InviteProposalScene)

    /**
     * The callback is optional; when null is passed, no Boolean can be reported back.
     */
    fun respondToRingInvite(scene: InviteProposalScene, accept: Boolean,  ringInfo: RingInfo, callback: ((Boolean) -> Unit)?)

    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    fun registerListener2(l: BaseMultiTypeAdapter)

    fun unregisterListener(l: BaseMultiTypeAdapter)

    fun getRingList(): List<IntimacyInviteConfig>

    fun reset()
    fun release()
}
