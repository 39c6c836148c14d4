package com.lanlatix.weparty.config

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData

interface GlobalConfigService {
    /**
     * Set true once the app has started: fetches every type now and every 15 minutes after.
     */
    var isEnabled: Boolean
    fun getAllGlobalConfig(forceNet: Boolean)
    fun logout()
    /**
     * forceNet comes before type, so keeping its default requires passing type by name.
     */
    suspend fun suspendGetConfig(forceNet: Boolean = false, type: GlobalConfigType): List<String>?
    fun observeConfigs(forceNet: Boolean, configType: GlobalConfigType): SingleEventLiveData<List<String>?>
    fun getCachedConfigs(configType: GlobalConfigType): List<String>?
    fun addConfigListener(configType: GlobalConfigType, listener: ConfigChangeListener)
    fun removeConfigListener(configType: GlobalConfigType, listener: ConfigChangeListener)
    suspend fun checkGameValid(type: GlobalConfigType): Result2<Any>
    /**
     * The config half of the pair may be null whatever the Boolean is.
     */
    suspend fun checkGameValidWithConfig(type: GlobalConfigType): Pair<Boolean, GameVersionConfig?>
    suspend fun <T> suspendGetConfigList(type: GlobalConfigType, clazz: Class<T>): List<T>
}
