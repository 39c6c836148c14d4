package com.lanlatix.weparty.level

import app.im.log.Logger
import app.level2.SvipConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.weparty.module.level.ILevelService
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.level.data.VipRechargeLevelConfig
import http.ApiPath
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import socket.ApiResponse

/**
 * The level module's implementation (ServiceInitializer names it): the level configs fetched from the server
 * (level/getLevelConfigs) when the service is created and on refreshLevel(): the privileges of each VIP recharge
 * level and of each SVIP level. The members no job here uses are LevelModule's fallback's.
 */
class LevelServiceImpl : ILevelService by LevelModule.createService() {

    class LevelConfigRes(
        @GsonNullable @SerializedName("vipRechargeLevelConfigs") val vipRechargeLevelConfigs: List<VipRechargeLevelConfig>?,
        @GsonNullable @SerializedName("svipConfigs") val svipConfigs: List<SvipConfig>?,
    )

    interface LevelApi {
        @ApiPath("level/getLevelConfigs")
        suspend fun getLevelConfigs(): Result2<ApiResponse<LevelConfigRes>>
    }

    private val api by lazy { NetworkService.instance.createService(LevelApi::class.java) }

    @Volatile
    private var vipRechargeLevelConfigs: Map<Int, VipRechargeLevelConfig> = emptyMap()

    @Volatile
    private var svipConfigs: Map<Int, SvipConfig> = emptyMap()

    init {
        refreshLevel()
    }

    override fun getService(): ILevelService = this

    /** A copy each call, so a caller's changes stay its own. */
    override fun getVipRechargeLevelConfigs(): HashMap<Int, VipRechargeLevelConfig> = HashMap(vipRechargeLevelConfigs)

    /** Whether the SVIP [level] styles its holder's name (its config's colorful nickname). */
    override fun hasLevelPrivilege(level: Int): Boolean = svipConfigs[level]?.colorfulNickname == true

    override fun refreshLevel() {
        GlobalScope.launch(Dispatchers.IO) {
            when (val result = api.getLevelConfigs()) {
                is Result2.Success -> result.data.data?.let { res ->
                    vipRechargeLevelConfigs = res.vipRechargeLevelConfigs.orEmpty().associateBy { it.level }
                    svipConfigs = res.svipConfigs.orEmpty().associateBy { it.level }
                }
                is Result2.Failure -> Logger.e(TAG, "level configs not fetched: ${result.error}")
            }
        }
    }

    private companion object {
        const val TAG = "tag_level"
    }
}
