/*
 * Response holding a list of RelationshipUserInfo that Android can write to and read from a Parcel
 * by hand. writeToParcel writes the item count and then each item's own parcel data in order.
 * RelationshipListCreator reads the count, then that many items through
 * RelationshipUserInfo.CREATOR, so both sides must keep the same order and format.
 */
package com.lanlatix.weparty.module.follow.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetRelationshipListRsp(
    @SerializedName("relationshipItems")
    val relationshipItems: List<RelationshipUserInfo> = emptyList()
): Parcelable {
    class RelationshipListCreator : Parcelable.Creator<GetRelationshipListRsp> {
        override fun createFromParcel(parcel: Parcel): GetRelationshipListRsp {
            val size = parcel.readInt()
            val items = ArrayList<RelationshipUserInfo>(size)
            repeat(size) {
                items.add(RelationshipUserInfo.CREATOR.createFromParcel(parcel))
            }
            return GetRelationshipListRsp(items)
        }

        override fun newArray(size: Int): Array<out GetRelationshipListRsp?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetRelationshipListRsp> = RelationshipListCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(relationshipItems.size)
        for (item in relationshipItems){
            item.writeToParcel(out, flags)
        }
    }
}
