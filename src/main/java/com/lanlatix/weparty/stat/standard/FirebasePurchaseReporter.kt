/*
 * Reports a purchase to Firebase as a "purchase" event, with one item bundle nested in an items
 * array, plus the currency, the order id as transaction id, and the price in major units.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Bundle
import com.lanlatix.frame.statistics.FirebaseReporter
import com.lanlatix.weparty.module.wallet.data.ProductInfo

object FirebasePurchaseReporter {

    fun reportPurchase(productInfo: ProductInfo, orderId: String) {
        val item = Bundle().apply {
            putString("item_id", productInfo.skuId)
            putString("item_name", "gold coin ${productInfo.coin}")
        }
        val params = Bundle().apply {
            putParcelableArray("items", arrayOf(item))
            putString("currency", productInfo.priceCurrencyCode)
            // priceAmountCents divided by 100 as a double, so 499 becomes 4.99.
            putDouble("value", productInfo.priceAmountCents.toDouble() / 100)
            putString("transaction_id", orderId)
        }
        FirebaseReporter.logEvent("purchase", params)
    }
}
