/*
 * Read-only contract exposing a payment's channel, amount, order id, product name and currency.
 */
package app.wallet.api

import com.lanlatix.weparty.module.wallet.data.PayChannel

interface PayChannelInfo {
    val payChannel: PayChannel
    val amount: Long
    val orderId: String
    val productName: String
    val currency: String
}
