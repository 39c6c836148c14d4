package com.lanlatix.weparty.config

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData

interface GlobalConfigService {
    fun setForceRefresh(forceRefresh: Boolean)
    fun clearConfigCache()
    /**
     * forceRefresh comes before type, so keeping its default requires passing type by name.
     */
    suspend fun suspendGetConfig(forceRefresh: Boolean = false, type: GlobalConfigType): MutableList<String>?
    fun observeConfigs(forceRefresh: Boolean, type: GlobalConfigType): SingleEventLiveData<List<String>>
    fun getCachedConfigs(type: GlobalConfigType): MutableList<String>?
    fun addConfigListener(type: GlobalConfigType, listener: ConfigChangeListener)
    fun removeConfigListener(type: GlobalConfigType, listener: ConfigChangeListener)
    suspend fun suspendGetConfigData(type: GlobalConfigType): Result2<Any>
    /**
     * The config half of the pair may be null whatever the Boolean is.
     */
    suspend fun checkConfigUpdate(type: GlobalConfigType): Pair<Boolean, GameVersionConfig?>
    suspend fun <T> suspendGetConfigsOfType(type: GlobalConfigType, clazz: Class<T>): List<T>?
}
