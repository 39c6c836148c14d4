/*
 * Models an order report read from JSON: amount, country, currency, gold coin value, order and
 * product ids, payment code, subject, type, product type and user id. Only userId can be read
 * outside the class. The rest show up only through equals, hashCode and toString, and Gson sets
 * every field by reflection.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * amount stays a String as received, so equality compares its text: "10" and "10.00" count as
 * different values.
 */
public class ReportOrderInfo {

    /**
     * 金额
     */
    @SerializedName("amount")
    private var amount: String = ""

    /**
     * 国家
     */
    @SerializedName("countryCode")
    private var countryCode: String = ""

    /**
     * 币种
     */
    @SerializedName("currency")
    private var currency: String = ""

    /**
     * 折合金币数
     */
    @SerializedName("goldCoins")
    private var goldCoins: Int = 0

    /**
     * 订单id
     */
    @SerializedName("orderId")
    private var orderId: String = ""

    /**
     * 支付渠道
     */
    @SerializedName("paymentTypeCode")
    private var paymentTypeCode: String = ""

    /**
     * 商品id
     */
    @SerializedName("productId")
    private var productId: Int = 0

    /**
     * 标题
     */
    @SerializedName("subject")
    private var subject: String = ""

    /**
     * 类别
     */
    @SerializedName("type")
    private var type: Int = 0

    /**
     * 用户uid
     */
    @SerializedName("userId")
    var userId: Long = 0L
        private set

    /**
     * Falls back to an empty string when the key is missing from the JSON, and equals compares it
     * like any other field.
     */
    @SerializedName("productType")
    private var productType: String = ""

    /**
     * All eleven fields must match, including the private ones that callers cannot read directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReportOrderInfo) return false

        if (amount != other.amount) return false
        if (countryCode != other.countryCode) return false
        if (currency != other.currency) return false
        if (goldCoins != other.goldCoins) return false
        if (orderId != other.orderId) return false
        if (paymentTypeCode != other.paymentTypeCode) return false
        if (productId != other.productId) return false
        if (subject != other.subject) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (productType != other.productType) return false

        return true
    }

    /**
     * Uses every field in declaration order with the factor 31. userId is folded through
     * Long.hashCode, so a userId of 1 adds 1, which the final productType step then multiplies by
     * 31.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + goldCoins
        result = 31 * result + orderId.hashCode()
        result = 31 * result + paymentTypeCode.hashCode()
        result = 31 * result + productId
        result = 31 * result + subject.hashCode()
        result = 31 * result + type
        result = 31 * result + userId.hashCode()
        result = 31 * result + productType.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportOrderInfo(amount=$amount, countryCode=$countryCode, currency=$currency, goldCoins=$goldCoins, orderId=$orderId, paymentTypeCode=$paymentTypeCode, productId=$productId, subject=$subject, type=$type, userId=$userId, productType=$productType)"
    }
}
