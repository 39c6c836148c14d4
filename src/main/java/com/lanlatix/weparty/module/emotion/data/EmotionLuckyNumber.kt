/*
 * Pairs a list of updated emotion entries with a sequence id, and passes both across Parcel. Two
 * instances are compared entry by entry through EmotionNotifyComparator and then by seqid. The
 * parcel layout is the list size, then each EmotionInfo in its own format, then seqid.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import app.emotion.notify.EmotionNotifyComparator
import com.google.gson.annotations.SerializedName

data class EmotionLuckyNumber(
    @SerializedName("updateConfigDetais")
    var updateConfigDetais: ArrayList<EmotionInfo>,
    @SerializedName("seqid")
    val seqid: Long,
) : Parcelable {

    /**
     * The comparison depends on order: the same emotions in a different order are unequal. Lists
     * of different sizes skip the loop, and two empty lists compare only seqid. The loop does not
     * stop at the first mismatch.
     */
    fun areContentsTheSame(newItem: EmotionLuckyNumber): Boolean {
        var same = updateConfigDetais.size == newItem.updateConfigDetais.size
        if (same) {
            updateConfigDetais.forEachIndexed { index, item ->
                if (!EmotionNotifyComparator.isSameEmotion(item, newItem.updateConfigDetais[index])) {
                    same = false
                }
            }
        }
        return same && seqid == newItem.seqid
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size comes first so the reader knows how many EmotionInfo records to read before the
        // trailing long.
        parcel.writeInt(updateConfigDetais.size);updateConfigDetais.forEach { it.writeToParcel(parcel, flags) };parcel.writeLong(seqid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmotionLuckyNumber> = EmotionLuckyNumberCreator()
    }

    class EmotionLuckyNumberCreator : Parcelable.Creator<EmotionLuckyNumber> {
        override fun createFromParcel(parcel: Parcel): EmotionLuckyNumber {
            // The list is pre-sized from the count that was read, its items are rebuilt in order,
            // and seqid is read last to match the write order.
            return EmotionLuckyNumber(
                parcel.readInt().let { size -> ArrayList<EmotionInfo>(size).also { list -> repeat(size) { list.add( EmotionInfo.CREATOR.createFromParcel(parcel)) } } }, parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<EmotionLuckyNumber?> {
            return arrayOfNulls(size)
        }
    }
}
