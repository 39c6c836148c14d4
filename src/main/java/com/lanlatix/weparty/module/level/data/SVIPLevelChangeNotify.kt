/*
 * Carries an SVIP level change event: a uid, medal and label image URLs, a type, the next and
 * current levels, and an optional list of rewards. The event is read from JSON through the
 * SerializedName keys and can be passed as a Parcelable. writeToParcel writes the scalar fields in
 * declaration order, then a presence flag, the list size, and each RewardDetailData inline.
 * createFromParcel reads back in the same order and rebuilds each reward with kotlinx.parcelize's
 * parcelableCreator, so both sides depend on RewardDetailData's own parcel layout.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.google.gson.annotations.SerializedName

data class SVIPLevelChangeNotify(
        @SerializedName("uid")
        val uid: Long,
        @SerializedName("svipMedalUrl")
        val svipMedalUrl: String,
        @SerializedName("svipLabelUrl")
        val svipLabelUrl: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("nextLevel")
        val nextLevel: Int,
        @SerializedName("currentLevel")
        val currentLevel: Int,
        @SerializedName("rewards")
        val rewards: List<RewardDetailData>?=null,
) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeLong(this.uid)
                dest.writeString(this.svipMedalUrl)
                dest.writeString(this.svipLabelUrl)
                dest.writeInt(this.type)
                dest.writeInt(this.nextLevel)
                dest.writeInt(this.currentLevel)
                // For example, two rewards write 1, then 2, then each reward's data; a null list
                // writes only 0.
                dest.writeInt(if (this.rewards == null) 0 else 1)
                if (this.rewards != null) {
                        dest.writeInt(this.rewards.size)
                        this.rewards.forEach {
                                // No class name is written before each reward, so the reader must
                                // already know the element type; it names RewardDetailData
                                // explicitly.
                                it.writeToParcel(dest,flags)
                        }
                }
        }

        // Reads fields in the order written by writeToParcel; the rewards list is preceded by a presence flag and its size.
        class ParcelCreator : Parcelable.Creator<SVIPLevelChangeNotify> {
                override fun newArray(size: Int): Array<SVIPLevelChangeNotify?> = arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel): SVIPLevelChangeNotify {
                        val uid = parcel.readLong()
                        // writeToParcel always writes non-null strings here, so the !! assertions
                        // hold as long as the read order matches the write order.
                        val svipMedalUrl = parcel.readString()!!
                        val svipLabelUrl = parcel.readString()!!
                        val type = parcel.readInt()
                        val nextLevel = parcel.readInt()
                        val currentLevel = parcel.readInt()
                        val rewards: ArrayList<RewardDetailData>?
                        if (parcel.readInt() == 0) {
                                rewards = null
                        } else {
                                // The size read here sets both the list capacity and the loop
                                // count. Zero gives an empty list, which stays distinct from null.
                                val size = parcel.readInt()
                                rewards = ArrayList(size)
                                var i = 0
                                while (i != size) {
                                        // Each call consumes exactly one reward's bytes and leaves
                                        // the parcel positioned at the next reward.
                                        rewards.add(kotlinx.parcelize.parcelableCreator<RewardDetailData>().createFromParcel(parcel))
                                        i++
                                }
                        }
                        return SVIPLevelChangeNotify(uid, svipMedalUrl, svipLabelUrl, type, nextLevel, currentLevel, rewards)
                }
        }

        /**
         * Android finds this static CREATOR field when it unparcels the class; the companion
         * passes every call to ParcelCreator.
         */
        companion object CREATOR : Parcelable.Creator<SVIPLevelChangeNotify> by ParcelCreator()
}
