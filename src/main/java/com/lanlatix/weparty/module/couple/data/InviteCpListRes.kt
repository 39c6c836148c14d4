/*
 * Describes one user in an invite list, with profile, online and protect-value data. It is parsed
 * by Gson and passed as a Parcelable. Two derived properties pick the avatar to show and turn
 * `online` into a flag. `writeToParcel` and `ResCreator` must keep the same field order.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class InviteCpListRes(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("sid")
    val sid: Int,
    @SerializedName("canApplyCp")
    val canApplyCp: Boolean,
    @SerializedName("country")
    val country: String,
    @SerializedName("countryFlag")
    val countryFlag: String,
    @SerializedName("gender")
    val gender: Int = 0,
    @SerializedName("icon") @GsonNullable
    val icon: String? = null,
    @SerializedName("avatarDynamicUrl") @GsonNullable
    val avatarDynamicUrl: String? = null,
    @SerializedName("name")
    val name: String,
    @SerializedName("online")
    val online: Int,
    @SerializedName("protectVal")
    val protectVal: Long
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prefers `avatarDynamicUrl` when it is non-empty and otherwise falls back to `icon`, which
     * may itself be null. For example, with `avatarDynamicUrl` set to "" and `icon` set to
     * "a.png", the result is "a.png".
     */
    val avatarUrl: String?
        get() = if (avatarDynamicUrl.isNullOrEmpty()) icon else avatarDynamicUrl

    /**
     * Only the value 1 counts as online. Any other value, such as 0 or 2, gives false.
     */
    val isOnline: Boolean
        get() = online == 1

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeInt(sid)
        out.writeInt(if (canApplyCp) 1 else 0)
        out.writeString(country)
        out.writeString(countryFlag)
        out.writeInt(gender)
        // `icon` and `avatarDynamicUrl` may be null. Parcel's `writeString` accepts null, and
        // `readString` returns it unchanged.
        out.writeString(icon)
        out.writeString(avatarDynamicUrl)
        out.writeString(name)
        out.writeInt(online)
        out.writeLong(protectVal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteCpListRes> = ResCreator()
    }

    class ResCreator : Parcelable.Creator<InviteCpListRes> {
        override fun newArray(size: Int): Array<InviteCpListRes?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the fields in the same order as `writeToParcel`. `country`, `countryFlag` and
         * `name` are asserted non-null to match their declared types, so a null there throws when
         * read.
         */
        override fun createFromParcel(parcel: Parcel): InviteCpListRes {
            val res = InviteCpListRes(
                uid = parcel.readLong(),
                sid = parcel.readInt(),
                canApplyCp = parcel.readInt() != 0,
                country = parcel.readString()!!,
                countryFlag = parcel.readString()!!,
                gender = parcel.readInt(),
                icon = parcel.readString(),
                avatarDynamicUrl = parcel.readString(),
                name = parcel.readString()!!,
                online = parcel.readInt(),
                protectVal = parcel.readLong()
            )
            return res
        }
    }
}
