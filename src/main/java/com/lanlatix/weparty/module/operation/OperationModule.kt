/*
 * Exposes the operation feature (banners, floating ball, anchor messages, tag and banner lookups,
 * reward pages) through one object, so callers never deal with whether the dynamic module behind
 * it is loaded. Each interface method on OperationModule passes its arguments unchanged to
 * getService() and returns that result unchanged. Five of the observe methods, plus init, call
 * requestInstall() first, so using those entry points also asks for the module; the other methods
 * forward without that call. createService supplies an inert implementation whose methods do
 * nothing, return null, zero or false, or return a Result2.Failure.
 */
package com.lanlatix.weparty.module.operation

import ui.activity.ActivityProgressViewModel
import ui.activity.RechargePackageViewModel
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import banner.BannerSource
import app.cache.PagedCacheSource
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.CommonDataNullError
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

/**
 * Acts as both the module holder and the service itself, so callers can use OperationModule
 * directly wherever an IOperationService is expected.
 */
object OperationModule : BaseDynamicModule<IOperationService>(IOperationService::class), IOperationService {

    // Fallback used while the dynamic module is not available.
    override fun createService() = object : IOperationService {

        // Suspend and Unit methods in this stub return at once with no side effects, so callers
        // awaiting them carry on immediately.
        override suspend fun syncOperationData() {
        }

        // Every observe method in this stub returns null, so callers must handle a missing source
        // for the given owner rather than expect one.
        override fun observeAnchorTask(owner: ViewModelStoreOwner): EventSource? {
            return null
        }

        override fun observeRedDot(owner: ViewModelStoreOwner): BannerSource? {
            return null
        }

        override fun observeLuckyWheel(owner: ViewModelStoreOwner): PagedCacheSource? {
            return null
        }

        override fun refreshBanners() {
        }

        override fun observeFloatingBall(owner: ViewModelStoreOwner): ActivityProgressViewModel? {
            return null
        }

        override fun observeOperationStatus(owner: ViewModelStoreOwner): RechargePackageViewModel? {
            return null
        }

        // Reports no banners shown; together with getCurrentBanner returning null, the stub
        // presents an empty banner state.
        override fun getDisplayedBannerCount(): Int {
            return 0
        }

        override fun getCurrentBanner(): BannerInfo? {
            return null
        }

        override fun setFloatingEnabled(enabled: Boolean) {
        }

        override suspend fun hasUnreadMessage(): Boolean {
            return true
        }

        override fun showAnchorMessageDialog(
            fm: FragmentManager,
            message: AnchorMessage,
            replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
        ) {
        }

        override fun observeNotice(owner: ViewModelStoreOwner): FlagObservable? {
            return null
        }

        override suspend fun loadLocalCache() {
        }

        override fun observeTaskEntry(owner: ViewModelStoreOwner): LiveDataSource? {
            return null
        }

        override fun observeBanners(owner: ViewModelStoreOwner): SignInRewardsSource? {
            return null
        }

        // Failures differ by method: this one uses CommonDataNullError, the tag and banner lookups
        // below use AABModuleNotInitError, and submitRequest uses a plain BaseError, so a caller
        // that checks the error type sees different causes.
        override suspend fun loadRewardPage(activityId: Long, userId: Int): Result2<InviteNewActivityShowInfo> {
            return Result2.Failure(CommonDataNullError())
        }

        // The stub reports no inner service of its own by returning null.
        override fun getService(): IOperationService? {
            return null
        }

        // Returns false, so feature checks made through isEnabled treat operation features as off
        // while this stub answers.
        override fun isEnabled(): Boolean {
            return false
        }

        override fun observeGameEntry(owner: ViewModelStoreOwner): BriroNixService? {
            return null
        }

        override suspend fun prefetchConfig() {
        }

        override fun handleScheme(scheme: String) {
        }

        override fun init() {
        }

        override fun registerObserver(viewLifecycleOwner: LifecycleOwner) {
        }

        override fun dispose() {
        }

        // Fails for any userId and ids, including an empty list, instead of returning an empty
        // map.
        override suspend fun fetchTagsByIds(userId: Long, ids: List<Int>): Result2<Map<Int, List<String>>> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override suspend fun fetchBannersByType(types: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>> {
            return Result2.Failure(AABModuleNotInitError())
        }

        override suspend fun submitRequest(request: RecommendOppositeSexAckReq): Result2<Any> {
            return Result2.Failure(BaseError())
        }

        override fun refresh() {
        }
    }

    /**
     * Suspend methods forward inside the caller's coroutine, so the delegate's suspension, result
     * and any exception pass straight through.
     */
    override suspend fun syncOperationData() {
        getService().syncOperationData()
    }

    /**
     * requestInstall() runs before the service is fetched, so the install request is made even
     * when the delegate then returns null.
     */
    override fun observeAnchorTask(owner: ViewModelStoreOwner): EventSource? {
        requestInstall()
        return getService().observeAnchorTask(owner)
    }

    override fun observeRedDot(owner: ViewModelStoreOwner): BannerSource? {
        requestInstall()
        return getService().observeRedDot(owner)
    }

    override fun observeLuckyWheel(owner: ViewModelStoreOwner): PagedCacheSource? {
        requestInstall()
        return getService().observeLuckyWheel(owner)
    }

    override fun refreshBanners() {
        getService().refreshBanners()
    }

    override fun observeFloatingBall(owner: ViewModelStoreOwner): ActivityProgressViewModel? {
        requestInstall()
        return getService().observeFloatingBall(owner)
    }

    override fun observeOperationStatus(owner: ViewModelStoreOwner): RechargePackageViewModel? {
        requestInstall()
        return getService().observeOperationStatus(owner)
    }

    /**
     * Plain getters forward without requesting installation, so reading a count or the current
     * banner never triggers a module request.
     */
    override fun getDisplayedBannerCount(): Int {
        return getService().getDisplayedBannerCount()
    }

    override fun getCurrentBanner(): BannerInfo? {
        return getService().getCurrentBanner()
    }

    override fun setFloatingEnabled(enabled: Boolean) {
        getService().setFloatingEnabled(enabled)
    }

    override suspend fun hasUnreadMessage(): Boolean {
        return getService().hasUnreadMessage()
    }

    override fun showAnchorMessageDialog(
        fm: FragmentManager,
        message: AnchorMessage,
        replayCallback: (AnchorMessage, AnchorMessageReplyCode) -> Unit
    ) {
        getService().showAnchorMessageDialog(fm, message, replayCallback)
    }

    /**
     * Unlike the five observe methods above, this one, observeTaskEntry, observeBanners and
     * observeGameEntry forward without calling requestInstall(), so they do not themselves ask for
     * the module.
     */
    override fun observeNotice(owner: ViewModelStoreOwner): FlagObservable? {
        return getService().observeNotice(owner)
    }

    override suspend fun loadLocalCache() {
        getService().loadLocalCache()
    }

    override fun observeTaskEntry(owner: ViewModelStoreOwner): LiveDataSource? {
        return getService().observeTaskEntry(owner)
    }

    override fun observeBanners(owner: ViewModelStoreOwner): SignInRewardsSource? {
        return getService().observeBanners(owner)
    }

    override suspend fun loadRewardPage(activityId: Long, userId: Int): Result2<InviteNewActivityShowInfo> {
        return getService().loadRewardPage(activityId, userId)
    }

    override fun isEnabled(): Boolean {
        return getService().isEnabled()
    }

    override fun observeGameEntry(owner: ViewModelStoreOwner): BriroNixService? {
        return getService().observeGameEntry(owner)
    }

    override suspend fun prefetchConfig() {
        getService().prefetchConfig()
    }

    override fun handleScheme(scheme: String) {
        getService().handleScheme(scheme)
    }

    /**
     * Requests the module before forwarding, so startup code that calls init also asks for
     * installation; the delegate's init then runs on whatever getService() returns.
     */
    override fun init() {
        requestInstall()
        getService().init()
    }

    /**
     * Not forwarded to the service; the feature name is a constant owned by this object.
     */
    override fun getFeatureName(): String = "operation"

    override fun registerObserver(viewLifecycleOwner: LifecycleOwner) {
        getService().registerObserver(viewLifecycleOwner)
    }

    override fun dispose() {
        getService().dispose()
    }

    /**
     * Any Result2.Failure from the delegate reaches the caller unchanged, with no retry or error
     * mapping here.
     */
    override suspend fun fetchTagsByIds(userId: Long, ids: List<Int>): Result2<Map<Int, List<String>>> {
        return getService().fetchTagsByIds(userId, ids)
    }

    override suspend fun fetchBannersByType(types: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>> {
        return getService().fetchBannersByType(types)
    }

    override suspend fun submitRequest(request: RecommendOppositeSexAckReq): Result2<Any> {
        return getService().submitRequest(request)
    }

    /**
     * Forwards to the delegate's general refresh, which is a separate call from refreshBanners
     * above.
     */
    override fun refresh() {
        getService().refresh()
    }
}
