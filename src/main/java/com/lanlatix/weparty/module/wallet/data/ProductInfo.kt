/*
 * Holds one purchasable product whose fields Gson fills from the server's keys, and carries it
 * between Android components as a Parcelable. writeToParcel and
 * ProductInfoCreator.createFromParcel must walk the fields in exactly the same order. Each
 * nullable Int is written as a 0/1 presence flag, followed by the value only when it is present.
 * attrs is written as a count followed by key/value pairs. Helper methods derive facts such as
 * missing currency or a charge reward, and generateReportProductInfo returns an adjusted copy for
 * reporting.
 */
package com.lanlatix.weparty.module.wallet.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * Gson matches channel by its own property name because it has no SerializedName.
 */
data class ProductInfo(
        // 接口返回的商品ID
        @SerializedName("innerProductId") val productId: Int,
        // 商品对应的skuId
        @SerializedName("skuId") var skuId: String,
        // 商品基本金币数
        @SerializedName("coin") var coin: Int = 0,
        // 商品Num
        @SerializedName("productNum") var productNum: String? = null,
        // 商品Type
        @SerializedName("productType") var productType: String? = null,
        // Vip 等级
        @SerializedName("vipLevel") var vipLevel: Int? = 0,
        // 价格
        @SerializedName("priceAmountCents") var priceAmountCents: Long = 0,
        // 货币编号
        @GsonNullable @SerializedName("priceCurrencyCode") var priceCurrencyCode: String? = null,
        // 支付通道
        var channel: String = "",
        @SerializedName("attrs") val attrs: Map<String, String> = hashMapOf(),
        @SerializedName("extAddNum") var extAddNum: Int = 0,
        @SerializedName("cornerMark") val cornerMark: Int? = 0,
        @SerializedName("icon") var icon: String = "",
        @SerializedName("iconName") val iconName: String? = "",
        @SerializedName("iconUrl") val iconUrl: String? = "",
        @GsonNullable @SerializedName("svipExtraNum") val svipExtraNum: Int? = null
) : Parcelable {

    fun isFirstRecharge(): Boolean {
        // cornerMark 为 1 表示首充
        return cornerMark == 1
    }

    fun lackCurrencyInfo(): Boolean {
        // True for both null and "", so either counts as missing currency data.
        return priceCurrencyCode.isNullOrEmpty()
    }

    fun getChargeReward(): Int? {
        // Null when the key is absent or its value is not a plain Int, e.g. "50" gives 50 but
        // "5.0" gives null.
        return attrs["charge_reward"]?.toIntOrNull()
    }

    fun generateReportProductInfo(): ProductInfo {
        // SLE amounts are re-expressed as SLL by multiplying by 1000, e.g. 250 becomes 250000.
        // Every other currency gets an unchanged copy, and the receiver itself is never modified.
        if (priceCurrencyCode == "SLE") {
            val amountOffset = priceAmountCents * 1000
            return copy(priceCurrencyCode = "SLL", priceAmountCents = amountOffset)
        }
        return copy()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = ProductInfoCreator()

    }

    class ProductInfoCreator : Parcelable.Creator<ProductInfo> {
        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads in the exact order writeToParcel writes; a change to one side must be mirrored on
         * the other or every later field is misread.
         */
        override fun createFromParcel(source: Parcel): ProductInfo {
            val productId = source.readInt()
            // requireNotNull throws IllegalArgumentException if a null string was parcelled here.
            val skuId = requireNotNull(source.readString())
            val coin = source.readInt()
            val productNUm = source.readString()
            val productType = source.readString()
            // A 0 flag means vipLevel was null and no value follows; otherwise the next int is the
            // level.
            val isVip = source.readInt()
            val vipLevel = if (isVip == 0) null else source.readInt()
            val productPrice = source.readLong()
            val productCurrencyCode = source.readString()
            val channel = requireNotNull(source.readString())

            // The entry count from attrs.size tells the loop how many key/value string pairs to
            // consume.
            val strings = source.readInt()
            // 按写入顺序还原条目，读到的键值原样放入
            val map = LinkedHashMap<String?, String?>(strings)
            repeat(strings) {
                val key = source.readString()
                val value = source.readString()
                map[key] = value
            }

            val extAddNum = source.readInt()
            // Same presence-flag scheme as vipLevel, here for cornerMark and below for
            // svipExtraNum.
            val isMark = source.readInt()
            val cornerPosition = if (isMark == 0) null else source.readInt()

            val pic = requireNotNull(source.readString())
            val picName = source.readString()
            val picUrl = source.readString()

            val isExtra = source.readInt()
            val svipExtraCoin = if (isExtra == 0) null else source.readInt()

            // Arguments are positional and must follow the constructor's parameter order.
            @Suppress("UNCHECKED_CAST")
            return ProductInfo(
                    productId, skuId, coin, productNUm, productType, vipLevel, productPrice, productCurrencyCode, channel, map as Map<String, String>, extAddNum, cornerPosition, pic,
                    picName, picUrl, svipExtraCoin
            )
        }
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeInt(productId)
            writeString(skuId)
            writeInt(coin)
            writeString(productNum)
            writeString(productType)
            // A flag of 1 followed by the value, or a lone 0, lets null survive the round trip,
            // since Parcel has no nullable-int write.
            if (vipLevel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(vipLevel!!)
            }
            writeLong(priceAmountCents)
            writeString(priceCurrencyCode)
            writeString(channel)

            // The count comes first so the reader knows how many pairs follow.
            writeInt(attrs.size)
            for (attr in attrs) {
                writeString(attr.key)
                writeString(attr.value)
            }
            writeInt(extAddNum)

            if (cornerMark == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(cornerMark)
            }

            writeString(icon)
            writeString(iconName)
            writeString(iconUrl)

            if (svipExtraNum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(svipExtraNum)
            }
        }
    }
}
