/*
 * Exposes the gift feature through one object that extends BaseDynamicModule and also implements
 * IGiftService itself. Every interface method passes its arguments unchanged to getService() and
 * hands back whatever that returns, so callers never see which implementation answered.
 * createService builds an implementation that does no work: plain lookups give null or false,
 * Result2 calls give a Failure holding AABModuleNotInitError, and commands return without effect.
 */
package com.lanlatix.weparty.module.gift

import androidx.lifecycle.LifecycleOwner
import app.gift.api.GiftRepository
import app.gift.api.TreasureGiftRepository
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.gift.data.GetUserGiftWallRes
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.JackpotAmountInfo
import com.lanlatix.weparty.module.gift.data.JackpotRankType
import socket.ApiResponse

object GiftModule : BaseDynamicModule<IGiftService>(IGiftService::class), IGiftService {

    // Fallback used while the dynamic module is not loaded
    override fun createService(): IGiftService = object : IGiftService {
        override fun getGiftPanel(owner: LifecycleOwner): GiftRepository? = null

        override fun getGiftViewModel(owner: LifecycleOwner): TreasureGiftRepository? = null

        override suspend fun getDefaultGift(): GiftInfo? = null

        // Each Result2 method builds a new AABModuleNotInitError on every call and wraps it in
        // Failure instead of returning null, so callers that unwrap Result2 take their failure
        // branch.
        override suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo?> =
            Result2.Failure(AABModuleNotInitError())

        override suspend fun getGiftsByIds(giftIds: Set<Long>): Result2<List<GiftInfo>?> =
            Result2.Failure(AABModuleNotInitError())

        override fun isAvailable(): Boolean = false

        override fun setEnabled(enable: Boolean) {}

        override fun refresh() {}

        override fun setShowAnimation(enable: Boolean) {}

        override suspend fun getGiftWall(userId: Long): Result2<ApiResponse<GetUserGiftWallRes>?> =
            Result2.Failure(AABModuleNotInitError())

        override fun release() {}

        override suspend fun getJackpotRank(toUid: Long, rankType: JackpotRankType): Result2<JackpotAmountInfo?> =
            Result2.Failure(AABModuleNotInitError())

        override fun getService(): IGiftService? = null
    }

    override fun getFeatureName(): String = "gift"

    /**
     * The lifecycle owner is forwarded as given, and any result, including null, goes straight
     * back to the caller.
     */
    override fun getGiftPanel(owner: LifecycleOwner): GiftRepository? = getService().getGiftPanel(owner)

    override fun getGiftViewModel(owner: LifecycleOwner): TreasureGiftRepository? = getService().getGiftViewModel(owner)

    override suspend fun getDefaultGift(): GiftInfo? = getService().getDefaultGift()

    override suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo?> = getService().getGiftInfo(giftId)

    override suspend fun getGiftsByIds(giftIds: Set<Long>): Result2<List<GiftInfo>?> = getService().getGiftsByIds(giftIds)

    override fun isAvailable(): Boolean = getService().isAvailable()

    /**
     * The commands return Unit, so a caller cannot learn whether the active service acted on the
     * flag or ignored it.
     */
    override fun setEnabled(enable: Boolean) {
        getService().setEnabled(enable)
    }

    override fun refresh() {
        getService().refresh()
    }

    override fun setShowAnimation(enable: Boolean) {
        getService().setShowAnimation(enable)
    }

    override suspend fun getGiftWall(userId: Long): Result2<ApiResponse<GetUserGiftWallRes>?> = getService().getGiftWall(userId)

    override fun release() {
        getService().release()
    }

    override suspend fun getJackpotRank(toUid: Long, rankType: JackpotRankType): Result2<JackpotAmountInfo?> =
        getService().getJackpotRank(toUid, rankType)
}
