/*
 * Defines the wallet contract. Suspend queries and purchases return a Result2, so a failure comes
 * back as a value. Synchronous calls cover currency selection, cached balance reads, opening
 * wallet screens and dialogs, float views, and passing activity results through.
 */
package com.lanlatix.weparty.module.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.module.wallet.data.ProductInfo
import app.floatwindow.helper.FloatWindowItem
import app.wallet.api.MerchantDiamondAgencyConfig
import app.wallet.api.PayChannelInfo
import wallet.product.api.WalletProductApi

interface IWalletService : DynamicService<IWalletService> {

    /**
     * The source may be null, and the success payload is left untyped as any value.
     */
    suspend fun purchaseProduct(activity: Activity, info: ProductInfo, source: String?): Result2<out Any>

    fun init()

    /**
     * Unlike getBalance, this suspends and wraps the amount in Result2, so the caller must check
     * for failure before using the Long.
     */
    suspend fun queryBalance(currency: Currency):Result2<Long>

    /**
     * The list of strings is passed in as given, and the answer is a list of pay channel info
     * wrapped in Result2.
     */
    suspend fun queryProducts(list: List<String>): Result2<List<PayChannelInfo>>

    fun selectCurrency(currency: Currency)

    fun getCurrencyCode():String

    fun redeemCode(code: String)

    fun refreshWallet()

    /**
     * Returns a plain Long without suspending, so there is no failure case to check here.
     */
    fun getBalance(currency: Currency): Long

    /**
     * Looks up a MerchantDiamondAgencyConfig by a numeric transaction id, inside a Result2.
     */
    suspend fun queryTransaction(transactionId: Long): Result2<MerchantDiamondAgencyConfig>

    /**
     * 充值上报来源
     */
    fun reportSource(from: String)

    /**
     * 打开钱包页
     */
    fun openWallet()

    /**
     * 重置
     */
    fun reset()

    /**
     * 获取钱包浮层view
     */
    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    /**
     * 直接打开充值弹窗
     */
    fun showRechargeDialog(activity: Activity,fragmentManager: FragmentManager,currency:Currency)

    /**
     * 透传onActivityResult
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    /**
     * 获取数据信息
     */
    fun getWalletInfo(owner: LifecycleOwner): WalletProductApi?
}
