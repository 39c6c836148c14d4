/*
 * Holds one recharge package level as Gson decodes it from the JSON keys in its annotations, and
 * copies it across a Parcel by hand. writeToParcel and LevelInfoCreator.createFromParcel must
 * handle the fields in the same order: activity, the three prices, a count-prefixed reward list,
 * status, then a 0/1 flag before the optional product info. Adding or reordering a field means
 * changing both sides, and RechargePackageResponse relies on this layout when it parcels its
 * levels.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable

import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.wallet.data.ProductInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class RechargePackageLevelInfo(
    @SerializedName("activity")
    val activity: String,
    @SerializedName("price")
    val price: Double,
    @SerializedName("curPrice")
    val curPrice: Double,
    @SerializedName("additionalPrice")
    val additionalPrice: Double,
    @SerializedName("rewardItemList")
    val rewardList: List<RewardDetailData>,
    @SerializedName("status")
    val status: Int,
    @GsonNullable
    @SerializedName("productInfo")
    val productInfo: ProductInfo? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only status 1 counts as completed; 0, 2 or any other value returns false.
     */
    fun isCompleted(): Boolean {
        return status == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activity)
        dest.writeDouble(price)
        dest.writeDouble(curPrice)
        dest.writeDouble(additionalPrice)
        // The count tells the creator how many rewards to read back; an empty list writes just 0
        // and no entries.
        dest.writeInt(rewardList.size)
        rewardList.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(status)
        // The flag lets a null product survive the round trip: 0 means nothing follows, 1 means
        // the product's fields follow.
        if (productInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productInfo.writeToParcel(dest, flags)
        }
    }

    class LevelInfoCreator : Parcelable.Creator<RechargePackageLevelInfo> {
        override fun createFromParcel(source: Parcel): RechargePackageLevelInfo {
            val activity = source.readString()!!
            val price = source.readDouble()
            val curPrice = source.readDouble()
            val additionalPrice = source.readDouble()
            val rewardSize = source.readInt()
            val rewardList = ArrayList<RewardDetailData>(rewardSize).apply {
                repeat(rewardSize) {
                    add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(source))
                }
            }
            val status = source.readInt()
            var productInfo: ProductInfo? = null
            // Any nonzero flag reads a ProductInfo; 0 leaves it null, matching the write side.
            if (source.readInt() != 0) {
                productInfo = ProductInfo.CREATOR.createFromParcel(source)
            }
            return RechargePackageLevelInfo(activity, price, curPrice, additionalPrice, rewardList, status, productInfo)
        }

        override fun newArray(size: Int): Array<RechargePackageLevelInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RechargePackageLevelInfo> = LevelInfoCreator()
    }
}
