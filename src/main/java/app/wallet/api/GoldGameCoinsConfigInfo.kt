/*
 * Describes one exchange configuration entry read from JSON, with gold, game coin, gift coin and
 * diamond counts. exchangeType and diamondNum are private and reach callers only through equals,
 * hashCode and toString.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

public class GoldGameCoinsConfigInfo {

    @SerializedName("id")
    public var id: Int = 0
        private set

    @SerializedName("exchangeType")
    private var exchangeType: Int = 0

    @SerializedName("goldNum")
    public var goldNum: Int = 0
        private set

    @SerializedName("gameCoinNum")
    public var gameCoinNum: Int = 0
        private set

    @SerializedName("giftCoins")
    public var giftCoins: Int = 0
        private set

    @SerializedName("diamondNum")
    private var diamondNum: Int = 0

    /**
     * Compares every field, so two entries with the same id but a different giftCoins count as
     * different configurations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GoldGameCoinsConfigInfo) return false

        if (diamondNum != other.diamondNum) return false
        if (giftCoins != other.giftCoins) return false
        if (gameCoinNum != other.gameCoinNum) return false
        if (exchangeType != other.exchangeType) return false
        if (goldNum != other.goldNum) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Combines the fields from diamondNum through to id with the factor 31. With id 1 and all
     * other fields 0 the result is 1. With goldNum 1 alone it is 31, because the final id step
     * multiplies by 31 once more.
     */
    override fun hashCode(): Int {
        var result = diamondNum
        result = 31 * result + giftCoins
        result = 31 * result + gameCoinNum
        result = 31 * result + exchangeType
        result = 31 * result + goldNum
        result = 31 * result + id
        return result
    }

    override fun toString(): String {
        return "GoldGameCoinsConfigInfo(diamondNum=$diamondNum, giftCoins=$giftCoins, gameCoinNum=$gameCoinNum, exchangeType=$exchangeType, goldNum=$goldNum, id=$id)"
    }
}
