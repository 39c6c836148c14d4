/*
 * Gives the app one entry point for third-party stat reports. Each public method returns at once
 * unless AppBase reports a release build. Otherwise it posts the real sending onto one shared
 * handler, so the senders run later on that handler in the order they were posted.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Handler
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.module.wallet.data.ProductInfo

object StatReportDispatcher {

    /**
     * Obtained once, when the object is first initialised, and shared by all three report methods.
     */
    private val handler: Handler = Dispatcher.nextHandler()

    fun reportRegistration(type: String) {
        if (!AppBase.isRelease()) {
            return
        }
        Dispatcher.postOnHandler(handler, { sendRegistrationStats(type) })
    }

    fun reportRetention() {
        if (!AppBase.isRelease()) {
            return
        }
        Dispatcher.postOnHandler(handler, { sendRetentionStats() })
    }

    fun reportPurchase(productInfo: ProductInfo, orderId: String, thirdPartyOrderId: String) {
        if (!AppBase.isRelease()) {
            return
        }
        Dispatcher.postOnHandler(handler, { sendPurchaseStats(productInfo, orderId) })
    }

    private fun sendRegistrationStats(type: String) {
        FacebookStandardStatEvent.logCompleteRegistration(type)
    }

    private fun sendRetentionStats() {
        FacebookStandardStatEvent.logRetentionAndWishlist()
    }

    /**
     * Firebase is called first, then Facebook, then weNextReporter; Facebook's logPurchase catches
     * its own exceptions, but an exception thrown by the Firebase call would stop the remaining
     * two.
     */
    private fun sendPurchaseStats(productInfo: ProductInfo, orderId: String) {
        FirebasePurchaseReporter.reportPurchase(productInfo, orderId)
        FacebookStandardStatEvent.logPurchase(productInfo)
        NextPurchaseReporter.reportPurchase(productInfo, orderId)

    }

}
