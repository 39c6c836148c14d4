/*
 * Holds one coin transaction record that Gson fills from JSON by the serialized names: balances
 * before and after, amount, operation, timestamp and category. Public properties are read-only
 * outside the class. The channel and balance fields have no getter at all. equals, hashCode and
 * toString cover all nine fields.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

public class CoinTransactionInfo {

    /**
     * 交易id
     */
    @SerializedName("orderId")
    public var orderId: String = ""
        private set

    /**
     * 充值渠道
     */
    @SerializedName("channel")
    private var channel: String = ""

    /**
     * 上次余额
     */
    @SerializedName("lastBalance")
    private var lastBalance: Int = 0

    /**
     * 交易后余额
     */
    @SerializedName("newBalance")
    private var newBalance: Int = 0

    /**
     * 交易数量
     */
    @SerializedName("amount")
    public var amount: Int = 0
        private set

    /**
     * 操作类型
     */
    @SerializedName("op")
    public var op: Int = 0
        private set

    /**
     * 记录时间戳
     */
    @SerializedName("recordTs")
    public var recordTs: Long = 0L
        private set

    /**
     * 消费大类
     */
    @SerializedName("category")
    public var category: Int = 0
        private set

    /**
     * 消费分类描述，category的名称
     */
    @SerializedName("categoryDesc")
    public var categoryDesc: String = ""
        private set

    /**
     * Two records are equal only when every field matches, including the private channel and
     * balance fields. So two entries that share an orderId but differ in newBalance are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CoinTransactionInfo) return false

        if (orderId != other.orderId) return false
        if (channel != other.channel) return false
        if (lastBalance != other.lastBalance) return false
        if (newBalance != other.newBalance) return false
        if (amount != other.amount) return false
        if (op != other.op) return false
        if (recordTs != other.recordTs) return false
        if (category != other.category) return false
        if (categoryDesc != other.categoryDesc) return false

        return true
    }

    /**
     * Folds the fields in declaration order with the factor 31. recordTs goes through
     * Long.hashCode, which folds the upper 32 bits onto the lower ones, so timestamps that differ
     * only above bit 31 still change the result.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + lastBalance
        result = 31 * result + newBalance
        result = 31 * result + amount
        result = 31 * result + op
        result = 31 * result + recordTs.hashCode()
        result = 31 * result + category
        result = 31 * result + categoryDesc.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoinTransactionInfo(orderId=$orderId, channel=$channel, lastBalance=$lastBalance, newBalance=$newBalance, amount=$amount, op=$op, recordTs=$recordTs, category=$category, categoryDesc=$categoryDesc)"
    }
}
