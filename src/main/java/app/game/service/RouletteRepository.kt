/*
 * Declares four observable roulette streams: spin status as bet notifies, winner results, round
 * end as refund notifies, and room owner rebates.
 */
package app.game.service

import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.data.RouletteRoomOwnerRebateNotify
import com.lanlatix.weparty.module.game.data.RouletteWinnerResultNotify
import app.game.entrance.RouletteRefundNotify
import app.game.entrance.RouletteBetNotify

/**
 * Every member here is a getter returning NoSendCacheValueLiveData. The interface only observes
 * roulette events and has no call that places bets.
 */
interface RouletteRepository {

    /**
     * 转盘转动状态
     */
    fun getRouletteSpinStatus(): NoSendCacheValueLiveData<RouletteBetNotify>

    /**
     * 转盘中签者状态
     */
    fun getRouletteWinnerNotify(): NoSendCacheValueLiveData<RouletteWinnerResultNotify>

    /**
     * 转盘局结束状态
     */
    fun getRouletteRoundStatus(): NoSendCacheValueLiveData<RouletteRefundNotify>

    /**
     * 转盘房主获得返点消息
     */
    fun getRoomOwnerRebateNotify(): NoSendCacheValueLiveData<RouletteRoomOwnerRebateNotify>
}
