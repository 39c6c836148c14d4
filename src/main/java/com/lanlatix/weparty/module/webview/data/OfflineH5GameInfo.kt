/*
 * Describes an H5 game to open (download URL, game type, download and header flags, source,
 * entrance type) and carries it between Android components as a Parcelable.
 */
package com.lanlatix.weparty.module.webview.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.game.data.GameEntranceType

data class OfflineH5GameInfo(
    val downloadUrl: String?,
    val gameType: Int,
    val needDownload: Boolean = true,
    val source: String? = null,
    val showGameHeader: Boolean = true,
    val gameEntrance: GameEntranceType
): Parcelable {
    /**
     * Reads in writeToParcel's order. Each Boolean comes back true for any nonzero int. The
     * entrance is rebuilt from its name, so reading fails if that string is null or matches no
     * GameEntranceType constant.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        GameEntranceType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(downloadUrl)
        parcel.writeInt(gameType)
        parcel.writeInt(if (needDownload) 1 else 0)
        parcel.writeString(source)
        parcel.writeInt(if (showGameHeader) 1 else 0)
        // Writes the enum's name rather than its ordinal, so the value read back does not depend
        // on the order of the constants.
        parcel.writeString(gameEntrance.name)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<OfflineH5GameInfo> {
        override fun createFromParcel(parcel: Parcel): OfflineH5GameInfo = OfflineH5GameInfo(parcel)
        override fun newArray(size: Int): Array<OfflineH5GameInfo?> = arrayOfNulls(size)
    }
}
