/*
 * Holds one intimacy record between two users. Gson fills it through the SerializedName keys, and
 * it moves between Android components as a Parcelable. The two helpers compare the record's uid
 * pair with the signed-in uid from AccountModule. `writeToParcel` and `ValInfoCreator` must handle
 * the same eight fields in the same order.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.account.AccountModule
import com.google.gson.annotations.SerializedName

/**
 * 亲密度信息
 */
data class IntimacyValInfo(
    @SerializedName("lastTs")
    val lastTs: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("val")
    val value: Long,
    @SerializedName("isUpgrade")
    val isUpgrade: Boolean,
    @SerializedName("peerUid")
    var peerUid: Long,
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("imAddValDailyLimit")
    val imAddValDailyLimit: Long,
    @SerializedName("imTodayAddVal")
    val imTodayAddVal: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true when the signed-in account is either side of the record.
     */
    fun isSelfInvolved(): Boolean {
        return setOf(uid, peerUid).contains(AccountModule.uid)
    }

    /**
     * Returns true when {uid, peerUid} equals {signed-in uid, tagUid} in either order. For
     * example, with a signed-in uid of 5 and tagUid 9, a record with uid 9 and peerUid 5 matches.
     * If tagUid is the signed-in uid, the set has one element, so only a record whose two uids
     * both equal it matches.
     */
    fun isTargetValInfo(tagUid: Long): Boolean {
        return setOf(AccountModule.uid, tagUid).let {
            (it.contains(peerUid) && it.contains(uid))
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(lastTs)
        out.writeInt(level)
        out.writeLong(value)
        // Parcel has no direct boolean write here, so this writes 1 or 0. The reader treats any
        // nonzero value as true.
        out.writeInt(if (isUpgrade) 1 else 0)
        out.writeLong(peerUid)
        out.writeLong(uid)
        out.writeLong(imAddValDailyLimit)
        out.writeLong(imTodayAddVal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntimacyValInfo> = ValInfoCreator()
    }

    class ValInfoCreator : Parcelable.Creator<IntimacyValInfo> {
        override fun newArray(size: Int): Array<IntimacyValInfo?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the fields in exactly the order `writeToParcel` writes them. Reordering either
         * side would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): IntimacyValInfo {
            val valInfo = IntimacyValInfo(
                lastTs = parcel.readLong(),
                level = parcel.readInt(),
                value = parcel.readLong(),
                isUpgrade = parcel.readInt() != 0,
                peerUid = parcel.readLong(),
                uid = parcel.readLong(),
                imAddValDailyLimit = parcel.readLong(),
                imTodayAddVal = parcel.readLong(),
            )
            return valInfo
        }
    }
}
