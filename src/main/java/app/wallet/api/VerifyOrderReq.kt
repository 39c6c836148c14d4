/*
 * Assembles the body of an order verification request from a store purchase. Package name,
 * purchase token, channel and sku id are required; the other values are nullable. Each value is
 * stored in a private serialized val, so the object is read only as JSON, through equals and
 * hashCode, or through toString.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * purchaseData, purchaseDataSignature and signatureAlgorithm have no defaults and follow
 * parameters that do. A caller who leaves out currency, amount or newGoogleApi must pass these
 * three, and newHuaWeiVerifyPay if wanted, by name.
 */
public class VerifyOrderReq(
    packageName: String,
    purchaseToken: String,
    channel: String,
    skuId: String,
    currency: String? = null,
    amount: Float? = null,
    newGoogleApi: Boolean? = null,
    purchaseData: String?,
    purchaseDataSignature: String?,
    signatureAlgorithm: String?,
    newHuaWeiVerifyPay: Boolean? = null,
) {

    /**
     * app包名
     */
    @SerializedName("packageName")
    private val packageName: String = packageName

    /**
     * 商品购买token
     */
    @SerializedName("purchaseToken")
    private val purchaseToken: String = purchaseToken

    /**
     * 渠道
     */
    @SerializedName("channel")
    private val channel: String = channel

    /**
     * 商品id
     */
    @SerializedName("skuId")
    private val skuId: String = skuId

    /**
     * 币种
     */
    @SerializedName("currency")
    private val currency: String? = currency

    /**
     * 价格
     */
    @SerializedName("amount")
    private val amount: Float? = amount

    /**
     * 是否使用新的谷歌支付接口
     */
    @SerializedName("newGoogleApi")
    private val newGoogleApi: Boolean? = newGoogleApi

    /**
     * 谷歌支付参数
     */
    @SerializedName("purchaseData")
    private val purchaseData: String? = purchaseData

    /**
     * 谷歌支付参数
     */
    @SerializedName("purchaseDataSignature")
    private val purchaseDataSignature: String? = purchaseDataSignature

    /**
     * 谷歌支付参数
     */
    @SerializedName("signatureAlgorithm")
    private val signatureAlgorithm: String? = signatureAlgorithm

    /**
     * 是否使用新的华为支付校验接口
     */
    @SerializedName("newHuaWeiVerifyPay")
    private val newHuaWeiVerifyPay: Boolean? = newHuaWeiVerifyPay

    /**
     * Lists all eleven fields in constructor order, and null optional fields print as the text
     * null.
     */
    override fun toString(): String {
        return "VerifyOrderReq(" +
            "packageName=$packageName, " +
            "purchaseToken=$purchaseToken, " +
            "channel=$channel, " +
            "skuId=$skuId, " +
            "currency=$currency, " +
            "amount=$amount, " +
            "newGoogleApi=$newGoogleApi, " +
            "purchaseData=$purchaseData, " +
            "purchaseDataSignature=$purchaseDataSignature, " +
            "signatureAlgorithm=$signatureAlgorithm, " +
            "newHuaWeiVerifyPay=$newHuaWeiVerifyPay" +
            ")"
    }

    /**
     * All eleven fields must match, and a null optional field equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VerifyOrderReq) return false

        if (packageName != other.packageName) return false
        if (purchaseToken != other.purchaseToken) return false
        if (channel != other.channel) return false
        if (skuId != other.skuId) return false
        if (currency != other.currency) return false
        if (amount != other.amount) return false
        if (newGoogleApi != other.newGoogleApi) return false
        if (purchaseData != other.purchaseData) return false
        if (purchaseDataSignature != other.purchaseDataSignature) return false
        if (signatureAlgorithm != other.signatureAlgorithm) return false
        if (newHuaWeiVerifyPay != other.newHuaWeiVerifyPay) return false

        return true
    }

    /**
     * Each nullable field adds 0 when it is null. With default Gson settings, a request whose
     * optional fields are all null leaves those keys out of the JSON. Its hash then comes from the
     * four required strings alone, multiplied by 31 seven more times.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + purchaseToken.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + skuId.hashCode()
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (newGoogleApi?.hashCode() ?: 0)
        result = 31 * result + (purchaseData?.hashCode() ?: 0)
        result = 31 * result + (purchaseDataSignature?.hashCode() ?: 0)
        result = 31 * result + (signatureAlgorithm?.hashCode() ?: 0)
        result = 31 * result + (newHuaWeiVerifyPay?.hashCode() ?: 0)
        return result
    }
}
