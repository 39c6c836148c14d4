/*
 * Wraps one GameEntranceType as a list item that supports diffing and Parcel transfer. Both diff
 * checks compare only gameType, so two items with the same type count as the same item with
 * unchanged contents. Parceling writes the enum constant's name and restores it with valueOf,
 * which throws if that name no longer exists. Renaming a constant therefore breaks reading of data
 * that was parceled earlier.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable

import app.diff.DiffableItem
import app.diff.ListItemDiffs

data class OutRoomGameItem(
    val gameType: GameEntranceType
) : DiffableItem, Parcelable {

    constructor(parcel: Parcel) : this(
        GameEntranceType.valueOf(parcel.readString()!!)
    ) {
    }

    fun isGameCenter(): Boolean = gameType == GameEntranceType.GAME_CENTER

    override fun areItemsTheSame(newItem: Any): Boolean {
        // Returns false for any object that is not an OutRoomGameItem.
        val item = newItem as? OutRoomGameItem ?: return false
        return gameType == item.gameType
    }

    override fun areContentsTheSame(newItem: Any): Boolean {
        val item = newItem as? OutRoomGameItem ?: return false
        return gameType == item.gameType
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gameType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OutRoomGameItem> {
        override fun createFromParcel(parcel: Parcel): OutRoomGameItem {
            return OutRoomGameItem(parcel)
        }

        override fun newArray(size: Int): Array<OutRoomGameItem?> {
            return arrayOfNulls(size)
        }
    }
}
