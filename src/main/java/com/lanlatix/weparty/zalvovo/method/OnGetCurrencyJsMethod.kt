/*
 * Answers the game's balance query for a currency type by asking the wallet module on a background
 * coroutine. The reply always echoes the requested type and reports success, with 0 as the balance
 * whenever the type is unknown or the lookup fails.
 */
package com.lanlatix.weparty.zalvovo.method

import app.effect.callback.JsCallback
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.webview.jsbridge.method.JSBridgeMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnGetCurrencyJsMethod : JSBridgeMethod<CurrencyReq, CurrencyRes> {
    override val methodName = "onGetCurrency"

    override fun handle(data: CurrencyReq, callback: JsCallback<CurrencyRes>?) {
        // handle returns at once; the callback fires later from the thread pool.
        CoroutineScope(Dispatcher.threadPool).launch {
            // toByte keeps only the low 8 bits, so type 257 is looked up as 1.
            val currencyType = Currency.fromValue(data.type.toByte())
            if (currencyType == null) {
                callback?.onSuccess(CurrencyRes(0, data.type))
                return@launch
            }
            when (val result = WalletModule.instance.queryBalance(currencyType)) {
                is Result2.Success -> callback?.onSuccess(CurrencyRes(result.data, data.type))
                is Result2.Failure -> callback?.onSuccess(CurrencyRes(0, data.type))
            }
        }
    }
}
