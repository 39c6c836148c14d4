/*
 * Declares the contract for the operations module, whose implementation is resolved through
 * DynamicService keyed by this same interface type. Lifecycle calls and refreshes are synchronous,
 * while network-style work is suspending and returns results wrapped in Result2 so callers can
 * check success or failure. The observe methods tie a data source to a ViewModelStoreOwner and
 * return it as nullable.
 */
package com.lanlatix.weparty.module.operation

import ui.activity.ActivityProgressViewModel
import ui.activity.RechargePackageViewModel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import banner.BannerSource
import app.cache.PagedCacheSource
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.anchor.data.AnchorMessage
import com.lanlatix.weparty.module.anchor.data.AnchorMessageReplyCode
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType
import com.lanlatix.weparty.module.task.invite.InviteNewActivityShowInfo
import app.events.EventSource
import app.brironix.api.BriroNixService
import notify.RecommendOppositeSexAckReq
import app.signin.reward.SignInRewardsSource
import viewmodel.source.LiveDataSource
import app.state.FlagObservable
import java.util.EnumMap

interface IOperationService : DynamicService<IOperationService> {

    fun init()

    fun dispose()

    fun refresh()

    fun refreshBanners()

    /**
     * 同步运营数据
     */
    suspend fun syncOperationData()

    /**
     * 获取当前显示的banner数量
     */
    fun getDisplayedBannerCount(): Int

    /**
     * 根据banner类型获取banner列表
     */
    suspend fun fetchBannersByType(types: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>>

    /**
     * The result is keyed by Int, matching the element type of ids, with each key mapped to a list
     * of strings.
     */
    suspend fun fetchTagsByIds(id: Long, ids: List<Int>): Result2<Map<Int, List<String>>>

    /**
     * 提交请求
     */
    suspend fun submitRequest(request: RecommendOppositeSexAckReq): Result2<Any>

    /**
     * Every observe method returns a nullable source, so callers must handle null before binding
     * to it; each one gets a different source type.
     */
    fun observeRedDot(owner: ViewModelStoreOwner): BannerSource?

    fun observeTaskEntry(owner: ViewModelStoreOwner): LiveDataSource?

    /**
     * 关闭/开启悬浮球
     */
    fun setFloatingEnabled(enable: Boolean)

    /**
     * The callback hands back the AnchorMessage together with its reply code, so the caller does
     * not need to keep its own reference to the message.
     */
    fun showAnchorMessageDialog(
        fragmentManager: FragmentManager,
        message: AnchorMessage,
        callback: (message: AnchorMessage, replyCode: AnchorMessageReplyCode) -> Unit
    )

    fun isEnabled(): Boolean

    fun observeFloatingBall(owner: ViewModelStoreOwner): ActivityProgressViewModel?

    fun observeLuckyWheel(owner: ViewModelStoreOwner): PagedCacheSource?

    fun observeAnchorTask(owner: ViewModelStoreOwner): EventSource?


    fun observeBanners(owner: ViewModelStoreOwner): SignInRewardsSource?

    fun getCurrentBanner(): BannerInfo?

    fun observeOperationStatus(owner: ViewModelStoreOwner): RechargePackageViewModel?

    suspend fun hasUnreadMessage(): Boolean

    /**
     * Both loading methods return Unit, so a failure cannot come back as a value and can only
     * surface as a thrown exception.
     */
    suspend fun prefetchConfig()

    suspend fun loadLocalCache()

    fun handleScheme(scheme: String)

    /**
     * pageId is a Long while dayIndex is an Int, so the two arguments cannot be passed in the
     * wrong order without a compile error.
     */
    suspend fun loadRewardPage(pageId: Long, dayIndex: Int): Result2<InviteNewActivityShowInfo>

    /**
     * This takes LifecycleOwner, a different owner type from the ViewModelStoreOwner used by the observe
     * methods.
     */
    fun registerObserver(lifecycleOwner: LifecycleOwner)

    fun observeGameEntry(owner: ViewModelStoreOwner): BriroNixService?

    fun observeNotice(owner: ViewModelStoreOwner): FlagObservable?

}
