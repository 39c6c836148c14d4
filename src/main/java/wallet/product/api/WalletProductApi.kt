/*
 * Declares wallet operations: 11 of its 20 methods return LiveData wrapping a Result2, one returns
 * a plain LiveData<Long?>, and the other 8, such as the refresh, reset, clear and set calls,
 * return nothing.
 */
package wallet.product.api

import android.app.Activity
import androidx.lifecycle.LiveData
import app.wallet.api.UserChargeNotify
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.wallet.data.PayChannel
import com.lanlatix.weparty.module.wallet.data.ProductInfo

interface WalletProductApi {
    fun getProductList(): LiveData<Result2<List<ProductInfo>?>>

    fun getPayChannelList(): LiveData<Result2<List<String>?>>

    fun getCoinBalance(): LiveData<Result2<Long?>>

    fun clearProductCache()

    fun refreshBalance()

    fun getFreeCoinBalance(): LiveData<Result2<Long?>>

    fun getPaymentRecords(): LiveData<Result2<List<UserChargeNotify>?>>

    fun setActiveRoom(roomId: Long)

    fun selectPayChannel(payChannel: PayChannel)

    fun confirmPayChannel(payChannel: PayChannel)

    /**
     * Takes the pay channel as a String, unlike selectPayChannel and confirmPayChannel, which take
     * a PayChannel.
     */
    fun createOrder(
        sku: Long, payChannel: String, raidId: Long
    ): LiveData<Result2<Any>>

    fun getRechargeLimit(): LiveData<Result2<Long?>>

    fun resetRechargeLimit()

    fun setPlatformToken(token: String)

    fun queryOrderStatus(sku: Long, raidId: Long): LiveData<Result2<Any>>

    fun getWalletBalance(): LiveData<Result2<Long?>>

    fun refreshWalletBalance()

    fun getWalletBalanceLiveData(): LiveData<Long?>

    fun purchaseProduct(activity: Activity, product: ProductInfo): LiveData<Result2<Any>>

    /**
     * balance is passed as an Int, so a caller holding one of the Long balances from the getters
     * must convert it.
     */
    fun submitPayment(payChannel: String, balance: Int, product: String?): LiveData<Result2<Any>>
}
