/*
 * Declares the gift feature's contract: repositories bound to a LifecycleOwner, suspend lookups of
 * one or many gifts, the gift wall and the jackpot rank, plus switch control and release. Every
 * suspend lookup except getDefaultGift reports its outcome through Result2, and GiftModule both
 * implements this interface and dispatches through it.
 */
package com.lanlatix.weparty.module.gift

import androidx.lifecycle.LifecycleOwner
import app.gift.api.GiftRepository
import app.gift.api.TreasureGiftRepository
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.gift.data.GetUserGiftWallRes
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.JackpotAmountInfo
import com.lanlatix.weparty.module.gift.data.JackpotRankType
import socket.ApiResponse

interface IGiftService : DynamicService<IGiftService> {
    /**
     * 获取礼物列表
     */
    fun getGiftPanel(lifecycleOwner: LifecycleOwner): GiftRepository?

    /**
     * 获取礼物列表，来自treasure 馈赠
     */
    fun getGiftViewModel(lifecycleOwner: LifecycleOwner): TreasureGiftRepository?

    /**
     * 获取默认礼物
     */
    suspend fun getDefaultGift(): GiftInfo?

    /**
     * 获取礼物
     */
    suspend fun getGiftInfo(giftId: Long): Result2<GiftInfo?>

    /**
     * 获取礼物
     */
    suspend fun getGiftsByIds(giftIds: Set<Long>): Result2<List<GiftInfo>?>

    /**
     * 判断是否开关打开
     */
    fun isAvailable(): Boolean

    /**
     * 申请开关
     */
    fun setEnabled(enable:Boolean)

    /**
     * 刷新gift开关数据
     */
    fun refresh()

    /**
     * Has no KDoc; GiftModule forwards the flag unchanged, and its fallback implementation ignores
     * it.
     */
    fun setShowAnimation(enable: Boolean)

    /**
     * 获取礼物墙数据
     */
    suspend fun getGiftWall(userId: Long): Result2<ApiResponse<GetUserGiftWallRes>?>

    /**
     * 断开链接
     */
    fun release()

    /**
     * 获取奖池排行榜信息
     *
     * @param toUid 被送礼用户
     * @param rankType 排行榜类型
     *
     */
    suspend fun getJackpotRank(toUid: Long, rankType: JackpotRankType): Result2<JackpotAmountInfo?>

}
