/*
 * Sends standard Facebook app events through one lazily created AppEventsLogger: a retention event
 * followed by a wishlist event, a registration event carrying its method, and a purchase whose
 * price is converted from cents to a decimal amount.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Bundle
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.wallet.data.ProductInfo
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

object FacebookStandardStatEvent {

    val logger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(AppUtil.getAppContext())
    }

    fun logRetentionAndWishlist() {
        logger.logEvent("fb_mobile_d2_retention")
        // The bundle is built but the wishlist event is logged without it.
        val bundle = Bundle().apply {
            putString("fb_content_type", "uid")
            putString("fb_content_id", ProfileModule.getCurrentUserId().toString())
        }
        logger.logEvent("fb_mobile_add_to_wishlist")
    }

    fun logCompleteRegistration(type: String) {
        val bundle = Bundle().apply {
            putString("fb_registration_method", type)
        }
        logger.logEvent("fb_mobile_complete_registration", bundle)
    }

    fun logPurchase(productInfo: ProductInfo) {
        try {
            // Cents are divided by 100, so 1999 becomes 19.99; any exception from
            // Currency.getInstance or the logger is caught and dropped, so a bad currency code
            // skips the event.
            logger.logPurchase(BigDecimal.valueOf(productInfo.priceAmountCents.toDouble() / 100), Currency.getInstance(productInfo.priceCurrencyCode ?: ""))
        } catch (e: Exception) {
        }
    }
}
