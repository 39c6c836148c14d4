/*
 * Declares the rank feature's contract: a repository lookup tied to a LifecycleOwner, and a
 * suspending rank-list fetch that returns a Result2.
 */
package com.lanlatix.weparty.module.rank

import app.couple.repository.CoupleUserRepository
import app.rank.BoardInfo
import app.rank.RankListRes
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2

interface IRankService : DynamicService<IRankService> {

    fun getRankInfo(owner: LifecycleOwner): CoupleUserRepository?

    suspend fun fetchRankList(boardInfo:BoardInfo,timeType: Long, rankType: String?, isMh: Boolean?): Result2<RankListRes>

    companion object
}
