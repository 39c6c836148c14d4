/*
 * Exposes the family feature as a singleton IFamilyService in which every member forwards to the
 * service returned by getService(). This object holds no state of its own. The "family" feature
 * name ties it to its module. emptyService builds an inert implementation: properties read null or
 * 0, observers return null, and listener and UI calls do nothing. Its suspend queries mostly
 * return Result2.Failure, but the error type differs from method to method, and
 * queryMemberRelation reports success.
 */
package com.lanlatix.weparty.module.family

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.family.data.FamilyMemberApplyRecordReq
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.family.data.FamilyInfo
import com.lanlatix.weparty.module.family.data.FamilyMemberApplyRecordRsp
import com.lanlatix.weparty.module.family.data.FamilyMemberRelationReq
import com.lanlatix.weparty.module.family.data.FamilyMemberRelationRsp
import com.lanlatix.weparty.module.family.data.GroupGagReq
import family.api.FamilyApi
import family.api.FamilyRankApi
import family.api.FamilyRemote
import socket.ApiResponse
import listener.FamilyListener

object FamilyModule : BaseDynamicModule<IFamilyService>(IFamilyService::class),
    IFamilyService {
    /**
     * Forwards the bundle and callback unchanged. The emptyService implementation ignores both, so
     * the callback is never invoked there.
     */
    override fun bindFamilyData(bundle: Bundle, onDataChangedListener: () -> Unit) {
        getService().bindFamilyData(bundle, onDataChangedListener)
    }

    /**
     * Forwarded unchanged. The empty implementation fails with AABModuleNotInitError.
     */
    override suspend fun setGroupGag(req: GroupGagReq): Result2<ApiResponse<Any>> {
        return getService().setGroupGag(req)
    }

    /**
     * memberIds may be null and is passed through as is. The meaning of flag is left to the
     * forwarded service.
     */
    override suspend fun updateFamilyInfo(
        familyId: Long,
        memberIds: List<Int>?,
        flag: Boolean
    ): Result2<FamilyInfo> {
        return getService().updateFamilyInfo(familyId, memberIds, flag)
    }

    override fun showAnchorMessageReply(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    ) {
        getService().showAnchorMessageReply(fm, message, replayCallback)
    }

    override fun getFeatureName(): String = "family"
    /**
     * These getters read through getService() on every access and cache nothing, so they always
     * reflect whichever service is currently returned.
     */
    override val familyInfo: FamilyInfo?
        get() = getService().familyInfo
    override val familyId: Long
        get() = getService().familyId

    override suspend fun getFamilyMemberCount(): Result2<Int> =
        getService().getFamilyMemberCount()

    /**
     * Either observer may be null, as it always is from the empty implementation, so callers must
     * handle a missing observer.
     */
    override fun observeFamilyMembers(owner: LifecycleOwner): FamilyApi? =
        getService().observeFamilyMembers(owner)

    override fun observeFamilyState(owner: LifecycleOwner): FamilyRankApi? {
        return getService().observeFamilyState(owner)
    }

    // Stand-in service used while the feature module is not loaded.
    override fun emptyService(): IFamilyService {
        return object : IFamilyService {
            override val familyInfo: FamilyInfo?
                get() = null
            /**
             * The empty implementation reports 0 alongside a null familyInfo.
             */
            override val familyId: Long
                get() = 0

            /**
             * Fails with a plain BaseError, as do updateFamilyInfo and queryApplyRecords.
             * getFamilyUnreadCount and setGroupGag use AABModuleNotInitError instead, so a check
             * for that error type only catches some methods.
             */
            override suspend fun getFamilyMemberCount(): Result2<Int> =
                Result2.Failure(BaseError())

            override fun observeFamilyMembers(owner: LifecycleOwner): FamilyApi? {
                return null
            }

            override fun observeFamilyState(owner: LifecycleOwner): FamilyRankApi? {
                return null
            }

            /**
             * Registration is discarded, so a listener added here never receives anything, and
             * removing it does nothing.
             */
            override fun addFamilyListener(listener: FamilyListener) {
            }

            override fun removeFamilyListener(listener: FamilyListener) {
            }

            override fun observeFamilyEvents(owner: LifecycleOwner): FamilyRemote? {
                return null
            }

            override suspend fun getFamilyUnreadCount(): Result2<Int> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * Every target is reported as a non-member.
             */
            override fun isFamilyMember(targetId: String): Boolean {
                return false
            }

            /**
             * Unlike the other queries, this succeeds with a default-constructed
             * FamilyMemberRelationRsp, so callers see an ordinary result rather than an error.
             */
            override suspend fun queryMemberRelation(req: FamilyMemberRelationReq): Result2<FamilyMemberRelationRsp> {
                return Result2.Success(FamilyMemberRelationRsp())
            }

            override fun bindFamilyData(bundle: Bundle, onDataChangedListener: () -> Unit) {

            }

            override suspend fun setGroupGag(req: GroupGagReq): Result2<ApiResponse<Any>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun updateFamilyInfo(
                familyId: Long,
                memberIds: List<Int>?,
                flag: Boolean
            ): Result2<FamilyInfo> {
                return Result2.Failure(BaseError())
            }

            /**
             * Shows nothing and never calls replayCallback, so a caller waiting for a reply code
             * gets none.
             */
            override fun showAnchorMessageReply(
                fm: FragmentManager,
                message: AnchorMessage,
                replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
            ) {

            }

            override fun refresh() {

            }

            override suspend fun queryApplyRecords(request: FamilyMemberApplyRecordReq): Result2<FamilyMemberApplyRecordRsp> {
                return Result2.Failure(BaseError())
            }
        }
    }

    /**
     * Add and remove both go straight to getService() and no listener list is kept here. If
     * getService() returns different services between the two calls, they reach different objects.
     */
    override fun addFamilyListener(listener: FamilyListener) {
        getService().addFamilyListener(listener)
    }

    override fun removeFamilyListener(listener: FamilyListener) {
        getService().removeFamilyListener(listener)
    }

    override fun observeFamilyEvents(owner: LifecycleOwner): FamilyRemote? {
        return getService().observeFamilyEvents(owner)
    }

    override suspend fun getFamilyUnreadCount(): Result2<Int> {
        return getService().getFamilyUnreadCount()
    }

    override fun isFamilyMember(targetId: String): Boolean {
        return getService().isFamilyMember(targetId)
    }

    override suspend fun queryMemberRelation(req: FamilyMemberRelationReq): Result2<FamilyMemberRelationRsp> {
        return getService().queryMemberRelation(req)
    }

    /**
     * The return only passes along the Unit from the forwarded refresh.
     */
    override fun refresh() {
        return getService().refresh()
    }

    override suspend fun queryApplyRecords(request: FamilyMemberApplyRecordReq): Result2<FamilyMemberApplyRecordRsp> {
        return getService().queryApplyRecords(request)
    }
}
