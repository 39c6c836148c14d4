/*
 * Pairs a pay channel with the products bought through it, as a value that cannot be reassigned.
 * Its equality depends on PayChannel's equals and on the list holding equal ProductInfo2 items in
 * the same order.
 */
package app.wallet.api

import com.lanlatix.weparty.module.wallet.data.PayChannel

/**
 * [payChannel] 充值渠道
 * [purchases] 已购买列表
 */
public class PurchaseInfo(
    public val payChannel: PayChannel,
    public val purchases: List<ProductInfo2>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PurchaseInfo) return false

        if (payChannel != other.payChannel) return false
        if (purchases != other.purchases) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payChannel.hashCode()
        result = 31 * result + purchases.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchaseInfo(payChannel=$payChannel, purchases=$purchases)"
    }
}
