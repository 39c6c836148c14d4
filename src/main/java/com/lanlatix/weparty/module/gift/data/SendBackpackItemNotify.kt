/*
 * Gson model of a backpack item send notification, later expanded into one combo item per
 * receiver. senderRoomUserInfo may be null.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SendBackpackItemNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("receivers")
    val receivers: List<Long>,
    @SerializedName("goodsId")
    val goodsId: Long,
    @SerializedName("previewUrl")
    val previewUrl : String,
    @SerializedName("giftCount")
    val giftCount: Int,
    @SerializedName("goodsType")
    val goodsType: Int,
    @SerializedName("dynamicResourceUrl")
    val dynamicResourceUrl: String,    //动态礼物资源
    @SerializedName("ringName")
    val ringName: String,  //礼物名称
    /**
     * 来源
     */
    @SerializedName("fromScene")
    val fromScene: Int,
    @GsonNullable
    @SerializedName("senderRoomUserInfo")
    val senderRoomUserInfo: RoomUserInfo?,
){
    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy. The
     * setter ignores values that are not positive: assigning 0 keeps -1, while assigning 5 stores
     * 5.
     */
    var serialNo: Long = -1
        set(value) { if (value > 0) field = value }
}
