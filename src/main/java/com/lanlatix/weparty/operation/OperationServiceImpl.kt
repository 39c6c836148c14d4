package com.lanlatix.weparty.operation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import app.signin.network.SignInApi
import app.signin.reward.SignInRewardsSource
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.operation.IOperationService
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import com.lanlatix.weparty.module.operation.banner.data.BannerType
import com.lanlatix.weparty.module.operation.signinreward.data.DailySignInRewardsRes
import com.lanlatix.weparty.module.userlist.viewmodel.BannerListTypeToken
import http.ApiPath
import http.Body
import kotlinx.coroutines.launch
import socket.ApiResponse
import storage.prefs.TypeDelegationPrefs
import java.util.EnumMap

/**
 * The operation module's implementation (ServiceInitializer names it): banners by type from the server
 * (operation/getBanners), the splash banners kept from one start to the next (prefetchConfig stores them,
 * loadLocalCache reads them back, getCurrentBanner gives the one running now) and the daily sign-in rewards
 * (SignInApi). The members no job here uses are OperationModule's fallback's.
 */
class OperationServiceImpl : IOperationService by OperationModule.createService() {

    class BannerReq(@SerializedName("types") val types: List<Int>)

    class BannerGroup(@SerializedName("type") val type: Int, @GsonNullable @SerializedName("banners") val banners: List<BannerInfo>?)

    interface OperationApi {
        @ApiPath("operation/getBanners")
        suspend fun getBanners(@Body req: BannerReq): Result2<ApiResponse<List<BannerGroup>>>
    }

    /** The splash banners the last prefetch fetched, kept across starts. */
    private object OperationLocalService : TypeDelegationPrefs({
        AppUtil.appContext.getSharedPreferences("pref_operation", Context.MODE_PRIVATE)
    }) {
        var splashBanners by PrefKey("key_splash_banners", "")
    }

    /** The daily sign-in activity's days and rewards for the signed-in user, fetched on setLoading(true). */
    class SignInRewards : ViewModel(), SignInRewardsSource {
        private val rewards = MutableLiveData<Result2<DailySignInRewardsRes?>>()

        override fun getSignInRewards(): LiveData<Result2<DailySignInRewardsRes?>> = rewards

        override fun setLoading(loading: Boolean) {
            if (!loading) return
            viewModelScope.launch {
                val api = NetworkService.instance.createService(SignInApi::class.java)
                rewards.postValue(when (val result = api.getSignInActivityInfo(DAILY_SIGN_IN_ACTIVITY_CODE)) {
                    is Result2.Success -> Result2.Success(result.data.data)
                    is Result2.Failure -> result
                })
            }
        }
    }

    private val api by lazy { NetworkService.instance.createService(OperationApi::class.java) }

    @Volatile
    private var splashBanners: List<BannerInfo>? = null

    override fun getService(): IOperationService = this

    override suspend fun fetchBannersByType(types: List<BannerType>): Result2<EnumMap<BannerType, List<BannerInfo>>> =
        when (val result = api.getBanners(BannerReq(types.map { it.type }))) {
            is Result2.Success -> Result2.Success(EnumMap<BannerType, List<BannerInfo>>(BannerType::class.java).apply {
                result.data.data.orEmpty().forEach { group -> BannerType.fromType(group.type)?.let { put(it, group.banners.orEmpty()) } }
            })
            is Result2.Failure -> result
        }

    /** Fetches the splash banners and keeps them for the next start. */
    override suspend fun prefetchConfig() {
        val result = fetchBannersByType(listOf(BannerType.SPLASH_BANNER))
        if (result is Result2.Success) {
            OperationLocalService.splashBanners = gson.toJson(result.data[BannerType.SPLASH_BANNER].orEmpty())
        }
    }

    override suspend fun loadLocalCache() {
        splashBanners = keptSplashBanners()
    }

    /** The kept splash banner running now (read from storage until loadLocalCache has run). */
    override fun getCurrentBanner(): BannerInfo? {
        val now = System.currentTimeMillis()
        return (splashBanners ?: keptSplashBanners()).firstOrNull { now >= it.startTime && now < it.endTime }
    }

    private fun keptSplashBanners(): List<BannerInfo> =
        OperationLocalService.splashBanners.takeIf { it.isNotEmpty() }
            ?.let { gson.fromJson<List<BannerInfo>>(it, BannerListTypeToken().type) }.orEmpty()

    override fun observeBanners(owner: ViewModelStoreOwner): SignInRewardsSource =
        ViewModelProvider(owner)[SignInRewards::class.java]

    private companion object {
        /** The daily (seven-day) sign-in activity the server runs. */
        const val DAILY_SIGN_IN_ACTIVITY_CODE = 1
    }
}
