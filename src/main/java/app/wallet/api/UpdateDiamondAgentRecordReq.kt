/*
 * Builds a request body for changing an agent top-up order's status. It passes orderId, status and
 * an optional url from the constructor into private serialized vals that cannot change afterward.
 */
package app.wallet.api

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 *  更新代充订单 状态
 */
public class UpdateDiamondAgentRecordReq(
    orderId: String,
    status: Int,
    url: String?,
) {
    /**
     * 订单id
     */
    @SerializedName("orderId")
    private val orderId: String = orderId

    /**
     * 状态
     */
    @SerializedName("status")
    private val status: Int = status

    /**
     * 链接地址
     */
    @GsonNullable
    @SerializedName("url")
    private val url: String? = url

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UpdateDiamondAgentRecordReq) return false

        if (orderId != other.orderId) return false
        if (status != other.status) return false
        if (url != other.url) return false

        return true
    }

    /**
     * A null url contributes 0 to the hash, yet equals still tells a null url apart from any
     * string.
     */
    override fun hashCode(): Int {
        var result = orderId.hashCode()
        result = 31 * result + status
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateDiamondAgentRecordReq(orderId=$orderId, status=$status, url=$url)"
    }


}
