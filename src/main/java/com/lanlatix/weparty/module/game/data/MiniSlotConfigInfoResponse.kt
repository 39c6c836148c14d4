/*
 * Holds a mini slot configuration payload whose fields map to JSON keys through Gson annotations,
 * and carries it between Android components as a Parcelable. writeToParcel writes the fields in
 * declaration order, with each list preceded by its size, and the Parcel constructor reads them
 * back in that same order. CREATOR routes platform unmarshalling to that constructor. Key config
 * entries use MiniSlotKeyConfigEntity's own parcel layout, so any change to that layout also
 * changes this one.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MiniSlotConfigInfoResponse(
    @SerializedName("balance") val balance: Long,
    @SerializedName("countDown") val countDown: Long,
    @SerializedName("keyConfig") val keyConfig: List<MiniSlotKeyConfigEntity>,
    @SerializedName("keyNum") val keyNum: Long = 0,
    @SerializedName("lastBetCoinNum") val lastBetCoinNum: Long,
    @SerializedName("lastGotKeyNum") val lastGotKeyNum: Long,
    @SerializedName("optionList") val optionList: List<Int>,
    @SerializedName("show") val show: Boolean,
    @SerializedName("todayBetCoin") val todayBetCoin: Long = 0,
    @SerializedName("todayBetCoinLimit") val todayBetCoinLimit: Long = 100L,
    @SerializedName("todayGotKeyNum") val todayGotKeyNum: Long,
    @SerializedName("todayWin") val todayWin: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        mutableListOf<MiniSlotKeyConfigEntity>().apply {
            // Reads the count that writeToParcel stored and then that many entries; a count of
            // zero yields an empty list.
            repeat(parcel.readInt()) { add(MiniSlotKeyConfigEntity.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        mutableListOf<Int>().apply {
            repeat(parcel.readInt()) { add(parcel.readInt()) }
        },
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong()
    )

    /**
     * The write order must match the Parcel constructor exactly, because reordering or adding a
     * field on only one side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(balance)
        parcel.writeLong(countDown)
        parcel.writeInt(keyConfig.size)
        keyConfig.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeLong(keyNum)
        parcel.writeLong(lastBetCoinNum)
        parcel.writeLong(lastGotKeyNum)
        parcel.writeInt(optionList.size)
        optionList.forEach { parcel.writeInt(it) }
        // Stores the Boolean as an int, 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeLong(todayBetCoin)
        parcel.writeLong(todayBetCoinLimit)
        parcel.writeLong(todayGotKeyNum)
        parcel.writeLong(todayWin)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so the Parcelable framework can find it; both methods defer to the
     * constructors above.
     */
    companion object CREATOR : Parcelable.Creator<MiniSlotConfigInfoResponse> {
        override fun createFromParcel(parcel: Parcel): MiniSlotConfigInfoResponse {
            return MiniSlotConfigInfoResponse(parcel)
        }

        override fun newArray(size: Int): Array<MiniSlotConfigInfoResponse?> {
            return arrayOfNulls(size)
        }
    }
}
