package com.lanlatix.weparty.profile

import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.EmptyProfileService
import com.lanlatix.weparty.module.profile.IProfileService
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicConfig
import com.lanlatix.weparty.module.profile.decorate.data.ProfileMusicDecor
import http.ApiPath
import http.Body
import socket.ApiResponse

/**
 * The profile module's implementation (ServiceInitializer names it): a user's decorations, each kept at the server
 * as the config text set for its DecorType, fetched (getDecor) and set for the current user (updateUserConfig).
 * The members no job here uses are EmptyProfileService's.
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

    interface DecorApi {
        @ApiPath("decorate/getUserDecor")
        suspend fun getUserDecor(@Body req: DecorReq): Result2<ApiResponse<List<DecorConfig>>>

        @ApiPath("decorate/updateUserConfig")
        suspend fun updateUserConfig(@Body req: UpdateConfigReq): Result2<ApiResponse<Any>>
    }

    private val api by lazy { NetworkService.instance.createService(DecorApi::class.java) }

    override fun getService(): IProfileService = this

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
        else -> null
    }
}
