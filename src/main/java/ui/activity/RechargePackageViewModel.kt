/*
 * Recharge package view model contract with separate load and refresh calls, two boolean flags for
 * recharge visibility and purchase availability, and per-entrance config streams.
 */
package ui.activity

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

interface RechargePackageViewModel {

    fun loadPackages()
    fun refreshPackages()

    fun getRechargeVisible(): NoSendCacheValueLiveData<Boolean>
    fun getPurchaseAvailable(): NoSendCacheValueLiveData<Boolean>

    /**
     * Each EntranceType key maps to its own config stream, and every stream's value may be null.
     */
    val packageConfigs: Map<EntranceType, LiveData<RechargePackageConfig?>>
}
