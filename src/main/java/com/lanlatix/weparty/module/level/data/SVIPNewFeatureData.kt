/*
 * Holds one level-range payload: two levels, a list of privileges and an optional validity window,
 * read from JSON through the SerializedName keys and passed between Android components as a
 * Parcelable. writeToParcel and SVIPNewFeatureDataCreator.createFromParcel share one field order:
 * both levels, a privilege count with each SVIPPrivilegeItem, then each optional timestamp.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SVIPNewFeatureData(
    @SerializedName("fromLevel")
    val fromLevel: Int,
    @SerializedName("toLevel")
    val toLevel: Int,
    @SerializedName("privileges")
    val privileges: List<SVIPPrivilegeItem>,
    @SerializedName("validFrom")
    val validFromMs: Long? = null,
    @SerializedName("validTo")
    val validToMs: Long? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Both bounds are inclusive and a null bound counts as open. With validFromMs 1000, validToMs
     * 2000 and now 2000 it returns true, and with both bounds null it is always true.
     */
    fun isWithinValidPeriod(): Boolean {
        val now = System.currentTimeMillis()
        val afterFrom = validFromMs?.let { now >= it } ?: true
        val afterTo = validToMs?.let { now <= it } ?: true
        return afterFrom && afterTo
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fromLevel)
        out.writeInt(toLevel)
        // The count comes first so the creator knows how many SVIPPrivilegeItem records to decode
        // before it reaches the timestamp flags.
        out.writeInt(privileges.size)
        privileges.forEach { it.writeToParcel(out, flags) }
        // Writes a 0 flag for a missing timestamp, or a 1 flag followed by the long, so null stays
        // distinct from any real value.
        if (validFromMs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(validFromMs)
        }
        if (validToMs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(validToMs)
        }
    }

    class SVIPNewFeatureDataCreator : Parcelable.Creator<SVIPNewFeatureData> {

        override fun createFromParcel(parcel: Parcel): SVIPNewFeatureData {
            val fromLevel = parcel.readInt()
            val toLevel = parcel.readInt()
            val privilegesSize = parcel.readInt()
            val privileges = mutableListOf<SVIPPrivilegeItem>()
            repeat(privilegesSize) {
                privileges.add(SVIPPrivilegeItem.CREATOR.createFromParcel(parcel))
            }
            // The flag must be read before the long; skipping it would shift every later read by
            // one int.
            val validFrom = if (parcel.readInt() == 0) null else parcel.readLong()
            val validTo = if (parcel.readInt() == 0) null else parcel.readLong()
            return SVIPNewFeatureData(fromLevel, toLevel, privileges, validFrom, validTo)
        }

        override fun newArray(size: Int): Array<SVIPNewFeatureData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPNewFeatureData> = SVIPNewFeatureDataCreator()
    }
}
