/*
 * Holds one reward entry whose properties map to JSON keys through SerializedName, with zero,
 * false, empty-string or empty-list defaults, and lets it be passed inside a Parcel. writeToParcel
 * flattens the fields into a fixed sequence of ints and strings. The nested creator, exposed
 * through CREATOR, rebuilds an instance by reading that same sequence back. The two sides share no
 * state and agree only on field order, so adding, removing or reordering a field means changing
 * both in step.
 */
package com.lanlatix.weparty.module.message.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val, so equality, hashing and copy come from the data class and
 * never meet a null.
 */
data class DiamondReward(
    @SerializedName("carveUpNum")
    val carveUpNum: Int = 0,

    @SerializedName("current")
    val current: Int = 0,

    @SerializedName("delete")
    val delete: Int = 0,

    @SerializedName("goodIdLengthType")
    val goodIdLengthType: Int = 0,

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("invisibleToUser")
    val invisibleToUser: Int = 0,

    @SerializedName("isUse")
    val isUse: Int = 0,

    @SerializedName("issueToPackage")
    val issueToPackage: Int = 0,

    @SerializedName("labels")
    val labels: List<Int> = listOf(),

    @SerializedName("num")
    val num: Int = 0,

    @SerializedName("packageId")
    val packageId: Int = 0,

    @SerializedName("probabilityReward")
    val probabilityReward: Boolean = false,

    @SerializedName("rewardDuration")
    val rewardDuration: Int = 0,

    @SerializedName("rewardEffectResourceUrl")
    val rewardEffectResourceUrl: String = "",

    @SerializedName("rewardEffectTime")
    val rewardEffectTime: Int = 0,

    @SerializedName("rewardExpireTime")
    val rewardExpireTime: Int = 0,

    @SerializedName("rewardItemId")
    val rewardItemId: Int = 0,

    @SerializedName("rewardNum")
    val rewardNum: Int = 0,

    @SerializedName("rewardNumScale")
    val rewardNumScale: Int = 0,

    @SerializedName("rewardProbability")
    val rewardProbability: Int = 0,

    @SerializedName("rewardRate")
    val rewardRate: String = "",

    @SerializedName("rewardResourceId")
    val rewardResourceId: Int = 0,

    @SerializedName("rewardResourceName")
    val rewardResourceName: String = "",

    @SerializedName("rewardResourceType")
    val rewardResourceType: Int = 0,

    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String = "",

    @SerializedName("rewardType")
    val rewardType: Int = 0,

    @SerializedName("rewardValue")
    val rewardValue: Int = 0,

    @SerializedName("scaleRatio")
    val scaleRatio: Int = 0,

    @SerializedName("sort")
    val sort: Int = 0,

    @SerializedName("total")
    val total: Int = 0,

    @SerializedName("visibleCondition")
    val visibleCondition: String = "",
) : Parcelable {

    // Writes each property in declaration order; the list gets a length prefix and the Boolean is
    // stored as an int, because the reader must know exactly how many values to consume.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.carveUpNum)
        out.writeInt(this.current)
        out.writeInt(this.delete)
        out.writeInt(this.goodIdLengthType)
        out.writeInt(this.id)
        out.writeInt(this.invisibleToUser)
        out.writeInt(this.isUse)
        out.writeInt(this.issueToPackage)
        // The size goes before the elements so the reader knows how many ints follow: labels [3,
        // 7] writes 2, 3, 7, and an empty list writes only 0.
        out.writeInt(this.labels.size)

        this.labels.forEach {
            out.writeInt(it)
        }

        out.writeInt(this.num)
        out.writeInt(this.packageId)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (probabilityReward) 1 else 0)
        out.writeInt(this.rewardDuration)
        // Every string property is non-null, so each writeString here writes a real value and the
        // matching readString()!! in the creator gets it back.
        out.writeString(this.rewardEffectResourceUrl)
        out.writeInt(this.rewardEffectTime)
        out.writeInt(this.rewardExpireTime)
        out.writeInt(this.rewardItemId)
        out.writeInt(this.rewardNum)
        out.writeInt(this.rewardNumScale)
        out.writeInt(this.rewardProbability)
        out.writeString(this.rewardRate)
        out.writeInt(this.rewardResourceId)
        out.writeString(this.rewardResourceName)
        out.writeInt(this.rewardResourceType)
        out.writeString(this.rewardResourceUrl)
        out.writeInt(this.rewardType)
        out.writeInt(this.rewardValue)
        out.writeInt(this.scaleRatio)
        out.writeInt(this.sort)
        out.writeInt(this.total)
        out.writeString(this.visibleCondition)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Rebuilds instances by reading values in exactly the order writeToParcel wrote them.
    class DiamondRewardCreator: Parcelable.Creator<DiamondReward> {

        override fun createFromParcel(parcel: Parcel): DiamondReward {
            // Kotlin evaluates arguments in the order they are written, so each readInt or
            // readString consumes the next value in the parcel; this order is what keeps each
            // value on its own property.
            return DiamondReward(
                carveUpNum = parcel.readInt(),
                current = parcel.readInt(),
                delete = parcel.readInt(),
                goodIdLengthType = parcel.readInt(),
                id = parcel.readInt(),
                invisibleToUser = parcel.readInt(),
                isUse = parcel.readInt(),
                issueToPackage = parcel.readInt(),
                labels = ArrayList<Int>().apply {
                    // Reads the count written first, then exactly that many ints; a count of 0
                    // gives an empty list because the range is empty.
                    val labelSize = parcel.readInt()

                    for (idx in 0 until labelSize) {
                        add(parcel.readInt())
                    }
                },
                num = parcel.readInt(),
                packageId = parcel.readInt(),
                probabilityReward = run {
                    // Any nonzero value becomes true, matching the 1 or 0 written for
                    // probabilityReward.
                    parcel.readInt() != 0
                },
                rewardDuration = parcel.readInt(),
                rewardEffectResourceUrl = parcel.readString()!!,
                rewardEffectTime = parcel.readInt(),
                rewardExpireTime = parcel.readInt(),
                rewardItemId = parcel.readInt(),
                rewardNum = parcel.readInt(),
                rewardNumScale = parcel.readInt(),
                rewardProbability = parcel.readInt(),
                rewardRate = parcel.readString()!!,
                rewardResourceId = parcel.readInt(),
                rewardResourceName = parcel.readString()!!,
                rewardResourceType = parcel.readInt(),
                rewardResourceUrl = parcel.readString()!!,
                rewardType = parcel.readInt(),
                rewardValue = parcel.readInt(),
                scaleRatio = parcel.readInt(),
                sort = parcel.readInt(),
                total = parcel.readInt(),
                visibleCondition = parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill when
         * reading arrays of this type.
         */
        override fun newArray(size: Int): Array<DiamondReward?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField makes CREATOR a plain static field on DiamondReward rather than a getter on the
         * companion, which is the form the Parcelable contract expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DiamondReward> = DiamondRewardCreator()
    }
}
