/*
 * Contract for the family feature. It covers the current family info and id, member, state and
 * event observers tied to a LifecycleOwner, listener registration, suspend queries returning
 * Result2, and reply UI for anchor messages shown through a FragmentManager.
 */
package com.lanlatix.weparty.module.family

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.family.data.FamilyMemberApplyRecordReq
import com.lanlatix.frame.aab.DynamicService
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

interface IFamilyService : DynamicService<IFamilyService> {
    /**
     * familyInfo is nullable while familyId is not, so an implementation must supply some id even
     * when no info exists.
     */
    val familyInfo: FamilyInfo?
    val familyId: Long

    /**
     * Returns nothing and reports data changes through onDataChangedListener.
     */
    fun bindFamilyData(bundle: Bundle, onDataChangedListener: () -> Unit)

    suspend fun setGroupGag(req: GroupGagReq): Result2<ApiResponse<Any>>

    suspend fun updateFamilyInfo(
        familyId: Long,
        memberIds: List<Int>?,
        flag: Boolean
    ): Result2<FamilyInfo>

    fun showAnchorMessageReply(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    )

    suspend fun getFamilyMemberCount() : Result2<Int>

    /**
     * Observers take a LifecycleOwner and may return null, so callers must handle a missing
     * observer.
     */
    fun observeFamilyMembers(owner: LifecycleOwner) : FamilyApi?

    fun observeFamilyState(owner: LifecycleOwner) : FamilyRankApi?

    fun addFamilyListener(listener: FamilyListener)

    /**
     * Remove a listener by passing the same instance that was added.
     */
    fun removeFamilyListener(listener: FamilyListener)

    fun observeFamilyEvents(owner: LifecycleOwner) : FamilyRemote?

    suspend fun getFamilyUnreadCount() : Result2<Int>

    fun isFamilyMember(targetId: String): Boolean

    suspend fun queryMemberRelation(req: FamilyMemberRelationReq): Result2<FamilyMemberRelationRsp>

    fun refresh()

    suspend fun queryApplyRecords(request: FamilyMemberApplyRecordReq): Result2<FamilyMemberApplyRecordRsp>

}
