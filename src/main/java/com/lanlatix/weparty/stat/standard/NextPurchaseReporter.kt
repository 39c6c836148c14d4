/*
 * Sends the same purchase payload as the Firebase reporter to weNextReporter, built from plain
 * maps instead of bundles.
 */
package com.lanlatix.weparty.stat.standard

import com.lanlatix.frame.statistics.report.weNextReporter
import com.lanlatix.weparty.module.wallet.data.ProductInfo

object NextPurchaseReporter {

    fun reportPurchase(productInfo: ProductInfo, orderId: String) {
        val item = mutableMapOf<String, Any?>()
        item["item_id"] = productInfo.skuId
        item["item_name"] = "gold coin ${productInfo.coin}"
        val params = mutableMapOf<String, Any>()
        params["items"] = arrayOf(item)
        // toString() on a null currency code yields the text "null" instead of failing.
        params["currency"] = productInfo.priceCurrencyCode.toString()
        params["value"] = productInfo.priceAmountCents.toDouble() / 100
        params["transaction_id"] = orderId
        weNextReporter.report("purchase", params)
    }
}
