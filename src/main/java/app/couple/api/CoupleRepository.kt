/*
 * Declares the contract for couple and intimacy data. Queries and actions return LiveData, mostly
 * wrapping a Result2. The observe methods instead return NoSendCacheValueLiveData streams of
 * intimacy values or IntimacyTypeInfo.
 */
package app.couple.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.couple.data.CoupleBaseUserInfo
import com.lanlatix.weparty.module.couple.data.CoupleHangingStatus
import com.lanlatix.weparty.module.couple.data.CoupleType
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.FriendType
import com.lanlatix.weparty.module.couple.data.IntimacyStatus
import com.lanlatix.weparty.module.couple.data.IntimacyTypeInfo
import com.lanlatix.weparty.module.couple.data.IntimacyValInfo
import com.lanlatix.weparty.module.couple.data.ProtectRankBoardReq

interface CoupleRepository {

    fun fetchCoupledUserIds(): LiveData<Set<Long>>

    fun fetchIntimacyVal(uid: Long): LiveData<Result2<IntimacyValInfo?>>

    fun createCouple(uid: Long, type: CoupleType, subType: FriendType?): LiveData<Result2<Any?>>

    /**
     * The result is a plain map keyed by user id, not a Result2, so this type gives callers no
     * separate failure signal.
     */
    fun fetchIntimacyValues(uids: List<Long>, force: Boolean): LiveData<Map<Long, CoupleBaseUserInfo>>

    fun observeIntimacyVal(): NoSendCacheValueLiveData<IntimacyValInfo>

    fun fetchCoupleUserInfo(uid: Long): LiveData<Result2<CoupleUserInfo>>

    /**
     * Returns Unit, so callers receive no result from this call; action and req may be null.
     */
    fun updateIntimacy(
        uid: Long,
        action: CoupleType?,
        intimacyStatus: IntimacyStatus,
        req: ProtectRankBoardReq? // 保护榜信息对象
    )

    fun observeCoupleUpdates(): NoSendCacheValueLiveData<IntimacyTypeInfo>

    fun observeCoupleInfo(): NoSendCacheValueLiveData<IntimacyTypeInfo>

    /**
     * Sends a payment password along with the request message; friendType may be null, as in
     * createCouple.
     */
    fun sendCoupleRequest(
        uid: Long,
        requestMessage: String,
        hangingStatus: CoupleHangingStatus,
        paymentPassword: String,
        coupleType: CoupleType,
        friendType: FriendType?
    ): LiveData<Result2<Any?>>
}
