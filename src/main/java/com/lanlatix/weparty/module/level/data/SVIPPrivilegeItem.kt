/*
 * Describes one privilege as a localized name and an icon URL, usable both as a Parcelable and as
 * a DiffableItem. All three diff callbacks hand this item to the ListItemDiffs defaults. The
 * parcel holds the name as a nested Parcelable and then the URL string, and the creator reads them
 * back in that order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.SerializedName
import app.diff.DiffableItem
import app.diff.ListItemDiffs

data class SVIPPrivilegeItem(
    @SerializedName("name")
    val name: MultiLanguageString,
    @SerializedName("url")
    val iconUrl: String
) : Parcelable, DiffableItem {
    override fun areItemsTheSame(other: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, other)
    }

    override fun areContentsTheSame(other: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, other)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable stores the nested object's class name along with its data, so the reader
        // needs a class loader to rebuild it.
        out.writeParcelable(name, flags)
        out.writeString(iconUrl)
    }

    class SVIPPrivilegeItemCreator : Parcelable.Creator<SVIPPrivilegeItem> {
        override fun createFromParcel(parcel: Parcel): SVIPPrivilegeItem {
            // The class loader lets readParcelable resolve MultiLanguageString. The !! assertions
            // throw a NullPointerException if either value reads back as null.
            return SVIPPrivilegeItem(
                name = parcel.readParcelable<MultiLanguageString>(SVIPPrivilegeItem::class.java.classLoader)!!,
                iconUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SVIPPrivilegeItem?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPPrivilegeItem> = SVIPPrivilegeItemCreator()
    }
}
