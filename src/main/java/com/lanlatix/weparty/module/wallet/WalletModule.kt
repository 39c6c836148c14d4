/*
 * Provides the wallet contract as one object registered under the feature key "wallet". Every
 * call, suspend or not, goes to whatever getService() returns, with its arguments unchanged.
 * emptyService builds a placeholder whose four suspend methods return Result2.Failure with
 * AABModuleNotInitError. Its getters return null or zero, and its remaining commands do nothing.
 * Callers therefore have to handle Failure, null and zero results.
 */
package com.lanlatix.weparty.module.wallet

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.module.wallet.data.ProductInfo
import app.floatwindow.helper.FloatWindowItem
import app.wallet.api.MerchantDiamondAgencyConfig
import app.wallet.api.PayChannelInfo
import wallet.product.api.WalletProductApi

object WalletModule : BaseDynamicModule<IWalletService>(IWalletService::class), IWalletService {
    override fun getFeatureName(): String {
        return "wallet"
    }

    /**
     * Suspends for as long as the delegate's purchase does. A null source is passed on as is.
     */
    override suspend fun purchaseProduct(activity: Activity, info: ProductInfo, source: String?): Result2<out Any> {
        return getService().purchaseProduct(activity, info, source)
    }

    override suspend fun queryBalance(currency: Currency): Result2<Long> {
        return getService().queryBalance(currency)
    }

    override suspend fun queryProducts(list: List<String>): Result2<List<PayChannelInfo>> {
        return getService().queryProducts(list)
    }

    override suspend fun queryTransaction(transactionId: Long): Result2<MerchantDiamondAgencyConfig> {
        return getService().queryTransaction(transactionId)
    }

    /**
     * Returning the delegate's Unit result behaves the same as a plain call.
     */
    override fun redeemCode(code: String) {
        return getService().redeemCode(code)
    }

    /**
     * Forwarded like every other call, so any setup happens only in the delegate.
     */
    override fun init() {
        getService().init()
    }

    override fun selectCurrency(currency: Currency) {
        getService().selectCurrency(currency)
    }

    override fun getCurrencyCode(): String {
        return getService().getCurrencyCode()
    }

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    override fun showRechargeDialog(
        activity: Activity,
        fragmentManager: FragmentManager,
        currency: Currency,
    ) {
        getService().showRechargeDialog(activity, fragmentManager, currency)
    }

    /**
     * Passes activity results through untouched, including a null Intent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getService().onActivityResult(requestCode, resultCode, data)
    }

    override fun refreshWallet() {
        getService().refreshWallet()
    }

    /**
     * With the placeholder service this yields 0, which callers cannot tell apart from a real zero
     * balance.
     */
    override fun getBalance(currency: Currency): Long {
        return getService().getBalance(currency)
    }

    override fun reportSource(from: String) {
        getService().reportSource(from)
    }

    override fun openWallet() {
        getService().openWallet()
    }

    /**
     * May return null, and the placeholder returns null for every owner.
     */
    override fun getWalletInfo(owner: LifecycleOwner): WalletProductApi? {
        return getService().getWalletInfo(owner)
    }

    override fun reset() {
        getService().reset()
    }

    /**
     * 空服务实现，服务未初始化时兜底调用。
     */
    override fun emptyService(): IWalletService {
        return object : IWalletService {

            override fun reset() {

            }

            override fun showRechargeDialog(
                activity: Activity,
                fragmentManager: FragmentManager,
                currency: Currency,
            ) {

            }

            /**
             * Zero is returned for every currency.
             */
            override fun getBalance(currency: Currency): Long {
                return 0L
            }

            override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
                return null
            }

            override fun openWallet() {

            }

            override fun refreshWallet() {

            }

            override fun getCurrencyCode(): String {
                return ""
            }

            /**
             * Null here means the placeholder has no further service behind it.
             */
            override fun getService(): IWalletService? {
                return null
            }

            /**
             * Reports AABModuleNotInitError as a Failure value instead of throwing, so a suspended
             * caller resumes normally and must inspect the result.
             */
            override suspend fun purchaseProduct(activity: Activity, info: ProductInfo, source: String?): Result2<out Any> {
                return Result2.Failure(AABModuleNotInitError())
            }

            /**
             * The empty body means calling init on the placeholder sets nothing up.
             */
            override fun init() {

            }

            override fun getWalletInfo(owner: LifecycleOwner): WalletProductApi? {
                return null
            }

            /**
             * Same Failure as the purchase, so balance queries never produce a number from the
             * placeholder.
             */
            override suspend fun queryBalance(currency: Currency): Result2<Long> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override suspend fun queryProducts(list: List<String>): Result2<List<PayChannelInfo>> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun selectCurrency(currency: Currency) {

            }

            override fun redeemCode(code: String) {

            }

            override suspend fun queryTransaction(transactionId: Long): Result2<MerchantDiamondAgencyConfig> {
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun reportSource(from: String) {

            }

            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            }
        }
    }
}
