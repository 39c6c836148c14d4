/*
 * Declares the gift module's data contract, which callers reach through LiveData. Two request
 * methods return LiveData holding either a custom gift config or a Result2 that wraps an effect
 * resource. A group of NoSendCacheValueLiveData getters exposes selection, page, lottery, unlock,
 * sending, loading and backpack state, typed by the notify classes. Command methods send gifts or
 * backpack items and push selection, page, loading and interaction state. sendGift returns Unit,
 * so callers get no direct result from it, while sendBackpackItem returns its own Result2
 * LiveData.
 */
package app.gift.api

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.effect.EffectSaveResource
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.InteractionGiftType
import com.lanlatix.weparty.module.gift.data.InteractionGiftUnlockNotifyData
import com.lanlatix.weparty.module.gift.data.LuckyGiftBigWinNotify
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.gift.data.MomentSendGiftNotify
import com.lanlatix.weparty.module.gift.data.SendBackpackItemNotify
import com.lanlatix.weparty.module.gift.data.SendGiftNotify
import com.lanlatix.weparty.module.gift.data.SendGiftParam
import com.lanlatix.weparty.module.gift.data.UserInteractionGiftData

/**
 * 礼物模块数据仓库，管理与礼物相关的数据请求与状态数据。
 */
interface GiftRepository {
    // region 获取数据
    /**
     * 获取自定义礼物配置。
     */
    fun getCustomGiftConfig(): LiveData<CustomGiftConfig>

    /**
     * 根据 [gift] 获取礼物特效资源的结果。
     *
     * @param gift 礼物信息
     * @return 礼物特效资源的请求结果
     */
    fun getGiftSendResult(gift: GiftInfo): LiveData<Result2<EffectSaveResource>>

    // endregion
    // region 状态获取
    fun isSending(): Boolean

    /**
     * The element type is nullable, so observers must handle a null gift.
     */
    fun getSelectedGiftLiveData(): NoSendCacheValueLiveData<GiftInfo?>

    fun getGiftPageTypeLiveData(): NoSendCacheValueLiveData<GiftPageType?>

    /**
     * Returns a non-null GiftPageType directly, unlike the nullable stream from
     * getGiftPageTypeLiveData.
     */
    fun getGiftPageType(): GiftPageType

    fun getGiftDetailLiveData(): NoSendCacheValueLiveData<GiftInfo?>

    /**
     * getLuckyGiftLiveData and getLotteryNotifyLiveData carry the same LuckyGiftLotteryNotify
     * type.
     */
    fun getLotteryStateLiveData(): NoSendCacheValueLiveData<LuckyGiftLotteryNotify?>

    fun getCoreRequestLiveData(): NoSendCacheValueLiveData<SendBackpackItemNotify?>

    /**
     * Shares the SendBackpackItemNotify element type with getCoreRequestLiveData.
     */
    fun getAnnotationLiveData(): NoSendCacheValueLiveData<SendBackpackItemNotify?>

    fun getGiftPayloadLiveData():NoSendCacheValueLiveData<SendGiftParam?>

    /**
     * 发送送礼指令。
     */
    fun sendGift(
        uids: Set<Long>,
        gift: GiftInfo?,
        comboNum: Int,
        sendNum: Int,
        roomId: Long? = null,
        requestId: String = ""
    )


    fun getUnlockNotifyLiveData(): NoSendCacheValueLiveData<InteractionGiftUnlockNotifyData?>

    /**
     * Has the same SendGiftParam element type as getGiftPayloadLiveData, and
     * setInteractionGiftState also takes a SendGiftParam.
     */
    fun getInteractionGiftStateLiveData(): NoSendCacheValueLiveData<SendGiftParam?>

    /**
     * Keyed by an interaction gift type and an Int uid, whereas both send methods take Long uids.
     */
    fun getInteractionGiftData(uid: Int, giftType: InteractionGiftType): LiveData<UserInteractionGiftData?>

    fun getGiftStateLiveData(): NoSendCacheValueLiveData<SendGiftNotify?>

    fun getLuckyGiftLiveData(): NoSendCacheValueLiveData<LuckyGiftLotteryNotify?>

    fun getLotteryNotifyLiveData(): NoSendCacheValueLiveData<LuckyGiftLotteryNotify?>

    fun getBigWinNotifyLiveData(): NoSendCacheValueLiveData<LuckyGiftBigWinNotify?>

    fun getSendingLiveData(): NoSendCacheValueLiveData<Boolean>

    fun getGiftsLiveData(): NoSendCacheValueLiveData<MomentSendGiftNotify?>

    fun getBackpackLiveData(): NoSendCacheValueLiveData<UserPackageInfo?>

    fun getLoadingLiveData(): NoSendCacheValueLiveData<Boolean>

    fun setLoadingState(loading: Boolean)

    fun setInteractionGiftState(param: SendGiftParam)

    fun selectGiftPage(type: GiftPageType, selectedGift: GiftInfo?)

    fun clearSelectedUsers(uids: Set<Long>)

    fun setShowing(showing: Boolean)

    fun setInteractionEnabled(enabled: Boolean)


    /**
     * Unlike sendGift, returns a Result2 LiveData for the caller to observe. Here extra and roomId
     * default to 0 and requestId to null, whereas sendGift defaults roomId to null and requestId
     * to an empty string.
     */
    fun sendBackpackItem(
        uids: Set<Long>,
        item: UserPackageInfo,
        comboNum: Int,
        sendNum: Int,
        extra: Int? = 0,
        roomId: Long? = 0L,
        requestId: String? = null
    ): LiveData<Result2<Any>>

    // endregion
}
