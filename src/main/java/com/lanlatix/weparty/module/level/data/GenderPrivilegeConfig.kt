/*
 * Holds coin, voiceCard and chatExperienceCard amounts plus a visitorRecord flag, each defaulting
 * to zero or false when a caller leaves it out. It is packed into and restored from a Parcel
 * through the nested creator.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GenderPrivilegeConfig(
    @SerializedName("coin")
    val coin: Int = 0,
    @SerializedName("voiceCard")
    val voiceCard: Int = 0,
    @SerializedName("visitorRecord")
    val visitorRecord: Boolean = false,
    @SerializedName("chatExperienceCard")
    val chatExperienceCard: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coin)
        out.writeInt(voiceCard)
        // The flag travels as an int: true becomes 1 and false becomes 0. The creator turns any
        // non-zero value back into true, so a stray 2 would also read as true.
        out.writeInt(if (visitorRecord) 1 else 0)
        out.writeInt(chatExperienceCard)
    }

    class GenderPrivilegeConfigCreator : Parcelable.Creator<GenderPrivilegeConfig> {
        override fun createFromParcel(parcel: Parcel): GenderPrivilegeConfig {
            // Reads four ints in the same order writeToParcel wrote them, and turns the third back
            // into the boolean.
            return GenderPrivilegeConfig(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GenderPrivilegeConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenderPrivilegeConfig> = GenderPrivilegeConfigCreator()
    }
}
