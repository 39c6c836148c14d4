/*
 * Declares two observable streams for treasure gifts, one for package info and one for grab
 * notifications, both with nullable values.
 */
package app.gift.api

import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.gift.data.PacketGrabNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo

/**
 * 宝箱礼物模块数据仓库，管理与宝箱礼物相关的状态数据。
 */
interface TreasureGiftRepository {
    // region 获取数据

    /**
     * 获取宝箱礼物信息。
     */
    fun getTreasurePackageLiveData(): NoSendCacheValueLiveData<TreasurePackageInfo?>

    /**
     * Emits nullable PacketGrabNotify values.
     */
    fun getGiftUnlockLiveData(): NoSendCacheValueLiveData<PacketGrabNotify?>

    // endregion
}
