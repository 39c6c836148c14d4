/*
 * Carries a pushed balance-change event that Gson fills from JSON. Only currencyType and todayNum
 * can be read from outside. eventTs and uid are used only in equals, hashCode and toString.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

/**
 * 余额变动推送
 * [uid] 变动用户id
 * [currencyType] 货币类型
 * [todayNum] 目前该类型货币数量
 */
public class CurrencyChangeNotify {
    /**
     * 事件时间戳
     */
    @SerializedName("eventTs")
    private var eventTs: Long = 0L

    /**
     * 用户 ID
     */
    @SerializedName("uid")
    private var uid: Long = 0L

    /**
     * 货币类型
     */
    @SerializedName("currencyType")
    public var currencyType: Int = 0
        private set

    /**
     * Gson writes this field through reflection despite the private setter. The value comes only
     * from the JSON, or stays 0 when the key is absent.
     */
    @SerializedName("todayNum")
    public var todayNum: Long = 0L
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CurrencyChangeNotify) return false

        if (eventTs != other.eventTs) return false
        if (uid != other.uid) return false
        if (currencyType != other.currencyType) return false
        if (todayNum != other.todayNum) return false

        return true
    }

    /**
     * Both Long fields go through Long.hashCode before being folded with the factor 31.
     */
    override fun hashCode(): Int {
        var result = eventTs.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + currencyType
        result = 31 * result + todayNum.hashCode()
        return result
    }

    override fun toString(): String {
        return "CurrencyChangeNotify(eventTs=$eventTs, uid=$uid, currencyType=$currencyType, todayNum=$todayNum)"
    }


}
