/*
 * Stores four Long permission values, invite and call for both voice and video, filled by Gson
 * from numbered JSON keys. The class only compares the values and moves them through a Parcel, so
 * what each number means is left to its callers.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatCallPermissionCollection(
    @SerializedName("intDataValue1")
    var voiceInvitePermission: Long,
    @SerializedName("intDataValue2")
    var voiceCallPermission: Long,
    @SerializedName("intDataValue3")
    var videoInvitePermission: Long,
    @SerializedName("intDataValue4")
    var videoCallPermission: Long,
) : DiffItem(), Parcelable {

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // An item of a different DiffItem type is never equal, so the method returns false.
        val collection = newItem as? ChatCallPermissionCollection ?: return false
        // The checks run in a different order from the declaration, but all four are compared, so
        // the order does not change the result.
        return voiceCallPermission == collection.voiceCallPermission
                && voiceInvitePermission == collection.voiceInvitePermission
                && videoCallPermission == collection.videoCallPermission
                && videoInvitePermission == collection.videoInvitePermission
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcel order follows the constructor (invite before call, voice before video), not the
     * order in areContentsTheSame. createFromParcel depends on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(voiceInvitePermission)
        out.writeLong(voiceCallPermission)
        out.writeLong(videoInvitePermission)
        out.writeLong(videoCallPermission)
    }
    companion object CREATOR : Parcelable.Creator<ChatCallPermissionCollection> {
        override fun createFromParcel(parcel: Parcel): ChatCallPermissionCollection {
            return ChatCallPermissionCollection(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<ChatCallPermissionCollection?> {
            return arrayOfNulls(size)
        }
    }
}
