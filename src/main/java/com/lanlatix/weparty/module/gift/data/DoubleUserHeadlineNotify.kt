/*
 * Carries a two-person headline gift notice that Gson reads from the named keys, and moves it
 * between Android components as a Parcelable. writeToParcel and DoubleUserHeadlineNotifyCreator
 * must agree field for field. The order is the resource URLs, then the optional dynamic entity
 * list, then the gift, sender, receiver and room fields. Each GiftDynamicEntity is handled by its
 * own writeToParcel and CREATOR.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *  双人头条送礼提醒
 *
 * @param resourceUrls 资源图片
 * @param dynamicEntities 动态实体
 * @param giftId 礼物id
 * @param roomId 房间id
 */
data class DoubleUserHeadlineNotify(
    @SerializedName("resourceUrls") val resourceUrls: Map<String, String>,
    @SerializedName("dynamicEntities") val dynamicEntities: List<GiftDynamicEntity>? = null,
    @SerializedName("giftId") val giftId: Long,
    @SerializedName("giftName") val giftName: String,
    @SerializedName("giftUrl") val giftUrl: String,
    @SerializedName("giftNum") val giftNum: Int,
    @SerializedName("senderName") val senderName: String,
    @SerializedName("receiverName") val receiverName: String,
    @SerializedName("roomId") val roomId: Long,
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The map is written as its size followed by key and value string pairs; for example {"bg"
        // to "u"} writes 1, "bg", "u".
        out.writeInt(resourceUrls.size)
        for (item in resourceUrls) {
            out.writeString(item.key)
            out.writeString(item.value)
        }
        // Copying the property into a local lets the null check smart-cast it to a non-null list.
        val dynamicEntities = dynamicEntities
        if (dynamicEntities == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(dynamicEntities.size)
            for (item in dynamicEntities) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeLong(giftId)
        out.writeString(giftName)
        out.writeString(giftUrl)
        out.writeInt(giftNum)
        out.writeString(senderName)
        out.writeString(receiverName)
        out.writeLong(roomId)
    }


    class DoubleUserHeadlineNotifyCreator : Parcelable.Creator<DoubleUserHeadlineNotify> {
        override fun createFromParcel(parcel: Parcel): DoubleUserHeadlineNotify {
            val resourceUrl = parcel.readInt()
            val resourceUrls = buildMap {
                for (i in 0 until resourceUrl) {
                    // Both strings are asserted non-null with !!, so a null key or value in the
                    // parcel throws instead of building the map.
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
            val dynamicEntities = if (parcel.readInt() == 0) {
                null
            } else {
                buildList<GiftDynamicEntity> {
                    // The size is read once, when the range is built and before any entity is
                    // read, which matches the size written ahead of the entities.
                    for (i in 0 until parcel.readInt()) {
                        val value = GiftDynamicEntity.CREATOR.createFromParcel(parcel)
                        add(value)
                    }
                }
            }
            val giftId = parcel.readLong()
            // These reads follow the order of the writes, and a null string here fails the !!
            // check and throws.
            val giftName = parcel.readString()!!
            val giftUrl = parcel.readString()!!
            val giftNum = parcel.readInt()
            val senderName = parcel.readString()!!
            val receiverName = parcel.readString()!!
            val roomId = parcel.readLong()
            return DoubleUserHeadlineNotify(
                resourceUrls = resourceUrls,
                dynamicEntities = dynamicEntities,
                giftId = giftId,
                giftName = giftName,
                giftUrl = giftUrl,
                giftNum = giftNum,
                senderName = senderName,
                receiverName = receiverName,
                roomId = roomId,
            )
        }

        override fun newArray(size: Int): Array<DoubleUserHeadlineNotify?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoubleUserHeadlineNotify> = DoubleUserHeadlineNotifyCreator()
    }
}
