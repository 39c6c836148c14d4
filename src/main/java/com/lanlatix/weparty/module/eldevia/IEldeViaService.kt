package com.lanlatix.weparty.module.eldevia

import androidx.lifecycle.LifecycleOwner
import app.eldevia.state.EldeViaStateSource
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.room.data.MicSeatInfo

/**
 * Callers reach this through EldeViaModule, whose no-op implementation returns NONE, null and 0,
 * so those values must be handled.
 */
interface IEldeViaService : DynamicService<IEldeViaService> {

    /**
     * 更新麦位信息
     */
    fun updateMicInfo(micInfo: Map<Int, MicSeatInfo>)

    /**
     * 获取游戏阶段
     */
    fun getGameStatus(): EldeViaGameStatus

    /**
     * 获取抢麦信息
     */
    fun getGrabInfo(): EldeViaGameInfo?

    /**
     * 获取抢麦回合
     */
    fun getGrabRound(): Int

    /**
     * 订阅抢麦活动更新
     */
    fun observeEldeVia(owner: LifecycleOwner): EldeViaStateSource?
}
