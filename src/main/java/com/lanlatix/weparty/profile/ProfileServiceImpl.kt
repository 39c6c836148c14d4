package com.lanlatix.weparty.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.profile.user.CountryRepository
import app.profile.user.DecorRepository
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.EmptyProfileService
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.data.CountryConfigResult
import com.lanlatix.weparty.module.profile.data.CountryResource
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrameDecor
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicConfig
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicDecor
import http.ApiPath
import http.Body
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import socket.ApiResponse
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The profile module's implementation (ServiceInitializer names it): the signed-in user and the users asked about,
 * fetched from the server (user/batchGetUserInfo) and kept once fetched; the server's country list
 * (config/getCountryConfig) for the country filter; a user's decorations, each kept at the server as the config
 * text set for its DecorType, fetched (getDecor) and set for the current user (updateUserConfig). The members no
 * job here uses are EmptyProfileService's.
 */
class ProfileServiceImpl : IProfileService by EmptyProfileService() {

    class DecorReq(@SerializedName("uid") val uid: Long, @SerializedName("types") val types: List<Int>)

    class DecorConfig(@SerializedName("type") val type: Int, @SerializedName("config") val config: String)

    class UpdateConfigReq(
        @SerializedName("uid") val uid: Long,
        @SerializedName("type") val type: Int,
        @SerializedName("config") val config: String,
        @SerializedName("buyPeriod") val buyPeriod: Long?,
        @SerializedName("coin") val coin: Long?,
        @SerializedName("diamond") val diamond: Long?,
        @SerializedName("couponId") val couponId: Long?,
    )

    class UsersInfoReq(@SerializedName("uids") val uids: Set<Long>)

    interface ProfileApi {
        @ApiPath("decorate/getUserDecor")
        suspend fun getUserDecor(@Body req: DecorReq): Result2<ApiResponse<List<DecorConfig>>>

        @ApiPath("decorate/updateUserConfig")
        suspend fun updateUserConfig(@Body req: UpdateConfigReq): Result2<ApiResponse<Any>>

        @ApiPath("user/batchGetUserInfo")
        suspend fun getUsersInfo(@Body req: UsersInfoReq): Result2<ApiResponse<List<UserInfo>>>

        @ApiPath("config/getCountryConfig")
        suspend fun getCountryConfig(): Result2<ApiResponse<CountryConfigResult>>
    }

    private val api by lazy { NetworkService.instance.createService(ProfileApi::class.java) }

    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.workerPool)

    /** The users fetched so far, by uid. */
    private val users = ConcurrentHashMap<Long, UserInfo>()

    private val fetchingCurrent = AtomicBoolean(false)

    override fun getService(): IProfileService = this

    override fun getCurrentUserId(): Long = AccountModule.uid

    /** The signed-in user as last fetched; until it has been, null, and a fetch is started. */
    override fun getCurrentUserInfo(): UserInfo? {
        val uid = getCurrentUserId()
        if (uid == 0L) return null
        return users[uid] ?: null.also { if (fetchingCurrent.compareAndSet(false, true)) refreshProfile() }
    }

    /** Fetches the signed-in user again. */
    override fun refreshProfile() {
        val uid = getCurrentUserId()
        if (uid == 0L) return
        scope.launch {
            try {
                getUsersInfoByUid(setOf(uid), true, null)
            } finally {
                fetchingCurrent.set(false)
            }
        }
    }

    override suspend fun getUserInfoByUid(uid: Long, forceRetry: Boolean, configTypes: Set<UserConfigType>?): Result2<UserInfo> =
        when (val result = getUsersInfoByUid(setOf(uid), forceRetry, configTypes)) {
            is Result2.Success -> result.data[uid]?.let { Result2.Success(it) } ?: Result2.Failure(BaseError("no user $uid"))
            is Result2.Failure -> result
        }

    /** The users of [uids] the server knows; those kept are not asked again unless [forceRetry]. */
    override suspend fun getUsersInfoByUid(uids: Set<Long>, forceRetry: Boolean, configTypes: Set<UserConfigType>?): Result2<Map<Long, UserInfo>> {
        val wanted = if (forceRetry) uids else uids - users.keys
        if (wanted.isNotEmpty()) {
            when (val result = api.getUsersInfo(UsersInfoReq(wanted))) {
                is Result2.Success -> result.data.data.orEmpty().forEach { users[it.uid] = it }
                is Result2.Failure -> return result
            }
        }
        return Result2.Success(uids.mapNotNull { uid -> users[uid]?.let { uid to it } }.toMap())
    }

    /** Keeps [userInfo] as a user list gives it. */
    override fun saveUserInfo(userInfo: UserInfo) {
        users[userInfo.uid] = userInfo
    }

    /** The current user's country, region and flag as the server last gave them. */
    override fun saveProfileFields(fieldCode: String, fieldValue: String, result: String) {
        users.computeIfPresent(getCurrentUserId()) { _, kept -> kept.copy(country = fieldCode, region = fieldValue, flag = result) }
    }

    /** The country's name for [path], a country code, in the user's language. */
    override fun buildProfileUrl(path: String): String = Locale("", path).displayCountry.ifEmpty { path }

    /** The server's countries; none when it can't be reached. */
    suspend fun getCountries(): List<CountryResource> = when (val result = api.getCountryConfig()) {
        is Result2.Success -> result.data.data?.countryList.orEmpty()
        is Result2.Failure -> emptyList()
    }

    override fun observeProfile(owner: ViewModelStoreOwner): CountryRepository = viewModel(owner) { CountryViewModel(this) }

    override fun observeProfileEvents(owner: ViewModelStoreOwner): DecorRepository = viewModel(owner) { DecorViewModel(this) }

    private inline fun <reified T : ViewModel> viewModel(owner: ViewModelStoreOwner, crossinline create: () -> T): T =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <V : ViewModel> create(modelClass: Class<V>): V = create() as V
        })[T::class.java]

    /** The decorations of [decorTypeSet] that [uid] has set; a type whose config this app can't read is left out. */
    override suspend fun getDecor(uid: Long, decorTypeSet: Set<DecorType>, forceFetch: Boolean): Result2<Map<DecorType, BaseDecor?>> =
        when (val result = api.getUserDecor(DecorReq(uid, decorTypeSet.map { it.value }))) {
            is Result2.Success -> Result2.Success(result.data.data.orEmpty().mapNotNull { held ->
                val type = DecorType.fromValue(held.type) ?: return@mapNotNull null
                decorOf(type, held.config)?.let { type to it }
            }.toMap())
            is Result2.Failure -> result
        }

    /** Sets the current user's [decorType] to the config [itemId]; the decoration it makes is returned. */
    override suspend fun updateUserConfig(
        decorType: DecorType, itemId: String, buyPeriod: Long?, coin: Long?, diamond: Long?, couponId: Long?
    ): Result2<BaseDecor?> =
        when (val result = api.updateUserConfig(UpdateConfigReq(AccountModule.uid, decorType.value, itemId, buyPeriod, coin, diamond, couponId))) {
            is Result2.Success -> Result2.Success(decorOf(decorType, itemId))
            is Result2.Failure -> result
        }

    private fun decorOf(type: DecorType, config: String): BaseDecor? = when (type) {
        DecorType.PROFILE_MUSIC -> gson.fromJson(config, ProfileMusicConfig::class.java)?.let { ProfileMusicDecor(it) }
        DecorType.AVATAR_FRAME -> gson.fromJson(config, AvatarFrame::class.java)?.let {
            AvatarFrameDecor(it.url, it.scaleRatio, it.extraConfig, it.newDynamicResourceUrl, it.newAnimType)
        }
        else -> null
    }
}
