/*
 * Exposes the rank feature as a singleton that forwards each IRankService call to whatever
 * getService() returns, so callers depend only on RankModule. createService supplies an object
 * whose calls return null or a failure result.
 */
package com.lanlatix.weparty.module.rank

import app.couple.repository.CoupleUserRepository
import app.rank.BoardInfo
import app.rank.RankListRes
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2

object RankModule : BaseDynamicModule<IRankService>(IRankService::class), IRankService {

    override fun getFeatureName(): String = "rank"

    override fun getRankInfo(owner: LifecycleOwner): CoupleUserRepository? {
        return getService().getRankInfo(owner)
    }

    /**
     * Arguments keep their order, and nulls pass through, so the resolved service decides how to
     * treat a null rankType or isMh.
     */
    override suspend fun fetchRankList(boardInfo:BoardInfo,timeType: Long, rankType: String?, isMh: Boolean?): Result2<RankListRes> {
        return getService().fetchRankList(boardInfo,timeType, rankType, isMh)
    }

    // Fallback used while the dynamic module is not installed yet
    override fun createService(): IRankService = object : IRankService {
        override fun getService(): IRankService? {
            return null
        }

        override fun getRankInfo(owner: LifecycleOwner): CoupleUserRepository? {
            return null
        }

        override suspend fun fetchRankList(boardInfo:BoardInfo,timeType: Long, rankType: String?, isMh: Boolean?): Result2<RankListRes> {
            // Reports the missing module as a Failure value instead of throwing, so suspending
            // callers handle it like any other error.
            return Result2.Failure(AABModuleNotInitError())
        }

    }
}
