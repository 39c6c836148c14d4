/*
 * Holds a room's details as Gson decodes them from JSON, moves them between Android components as
 * a Parcelable, and supports list diffing through DiffableItem. writeToParcel and the Parcel
 * constructor share one fixed field order. The nullable admin list, the game info and the config
 * map each carry a flag or size prefix. The room level is parsed from the config map on first use
 * and cached in a field outside the constructor.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import app.level2.RoomLevelRewardConfig
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.room.data.TagInfo
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.module.room.data.RoomGameInfo
import com.lanlatix.weparty.module.room.data.RoomMicMode
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * Equality, hashCode and copy cover only these constructor properties, so the cached room level
 * never affects them and copy drops it.
 */
data class WPRoomInfo(
    @Must
    @SerializedName("roomId")
    val roomId: Long = 0,
    @Must
    @SerializedName("owner")
    val ownerUid: Long = 0,
    @Must
    @SerializedName("name")
    var roomName: String = "",
    @Must
    @SerializedName("picurl")
    var roomCoverUrl: String = "",
    @SerializedName("notice")
    var roomNotice: String = "",
    @GsonNullable
    @SerializedName("themeImg")
    var themeImg: String? = null,
    @GsonNullable
    @SerializedName("themeDynamicResource")
    var themeDynamicResource: String? = null,
    @SerializedName("themeExtraConfigInfo")
    var themeExtraConfigInfo: String? = null,
    @SerializedName("setPassword")
    var setPassword: Boolean = false,
    var joinedRoomTime: Long = 0, // 主动进入房间的时间戳
    @GsonNullable
    @SerializedName("tagInfo")
    val tagInfo: TagInfo? = null,
    @SerializedName("adminList")
    var adminList: List<Long>? = null,
    @SerializedName("maxAdminNum")
    val maxAdminNum: Int = 10,
    @SerializedName("persons")
    val persons: Long,
    @SerializedName("playingSuperWinner")
    var playingSuperWinner: Boolean = false,
    @SerializedName("pkIcon")
    var pkIcon:Boolean = false,
    @SerializedName("roomRocketUrl")
    var rocketUrl:String,
    @SerializedName("familyCoverBorder")
    var familyCoverBorder:String,
    @SerializedName("isNew")
    var isNewRoom: Boolean, //是否新人房
    @SerializedName("ownerFlag")
    var ownerFlag: String,  //房主归属地旗帜
    @SerializedName("ownerName")
    var ownerName: String,  // 房主Name
    @SerializedName("ownerGender")
    var ownerGender: Int = Gender.NO_INIT.gender,  // 房主性别
    @SerializedName("gameMode")
    val gameMode: Int = RoomMicMode.ROOM_MIC_NORMAL.modeId,  // 房间游戏模式
    @SerializedName("roomGameInfo")
    @GsonNullable
    val roomGameInfo: RoomGameInfo? = null,
    @SerializedName("roomMicMode")
    val roomMicMode: Int, // 房间座位模式
    @SerializedName("configType2ValueMap")
    val configType2ValueMap: Map<Int, List<String>>, // 房间配置信息
) : Parcelable, DiffableItem {

    // Two entries are the same item when both room id and owner uid match; anything that is not a
    // WPRoomInfo counts as different.
    override fun areItemsTheSame(newItem: Any): Boolean {
        val newRoomInfo = newItem as? WPRoomInfo
        return newRoomInfo?.run { this@WPRoomInfo.roomId == roomId && this@WPRoomInfo.ownerUid == ownerUid } ?: false
    }

    // Because it sits outside the constructor, it is not parcelled: an instance rebuilt from a
    // Parcel recomputes the level and loses any value set by updateRoomLevel.
    private var roomLevel: Int? = null

    // Takes the first string under the GLOBAL_ROOM_LEVEL key, parses it as RoomLevelRewardConfig
    // and returns its level. A missing key, an empty list, a null parse result or a thrown
    // exception gives 0.
    fun getRoomLevel(): Int {
        // Every result, including 0, is cached, so parsing runs at most once unless
        // updateRoomLevel replaces the value.
        return roomLevel ?: kotlin.run {
            try{
                getGson().fromJson<RoomLevelRewardConfig>(
                    configType2ValueMap[GlobalConfigType.GLOBAL_ROOM_LEVEL.value]?.firstOrNull(),
                    RoomLevelInfoType().type
                )
            }catch (e: Exception){
                AppBase.logger.error("tag_gson", "froJsonErrorNull, e:${e}")
                null
            }?.level ?: 0
        }.also { roomLevel = it }
    }

    // Replaces the cached level directly and leaves configType2ValueMap untouched, so later
    // getRoomLevel calls return this value.
    fun updateRoomLevel(level: Int) {
        roomLevel = level
    }

    // Reads fields in exactly the order writeToParcel writes them. A change on one side must be
    // mirrored on the other, or every later field is misread. The !! reads expect those strings to
    // have been written non-null.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readParcelable(WPRoomInfo::class.java.classLoader),
        if (parcel.readInt() == 0) null else ArrayList<Long>().apply {
            // After the presence flag come a count and that many longs, e.g. admins [5, 7] arrive
            // as 1, 2, 5, 7.
            repeat(parcel.readInt()) {
                add(parcel.readLong())
            }
        },
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) RoomGameInfo.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt(),
        mutableMapOf<Int, List<String>>().apply {
            // An entry count comes first, then an int key and a string list for each entry.
            repeat(parcel.readInt()) {
                put(parcel.readInt(), parcel.createStringArrayList()!!)
            }
        }
    ) {
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeLong(ownerUid)
        parcel.writeString(roomName)
        parcel.writeString(roomCoverUrl)
        parcel.writeString(roomNotice)
        parcel.writeString(themeImg)
        parcel.writeString(themeDynamicResource)
        parcel.writeString(themeExtraConfigInfo)
        parcel.writeInt(if (setPassword) 1 else 0)
        parcel.writeLong(joinedRoomTime)
        parcel.writeParcelable(tagInfo, flags)
        // A null list is written as a single 0, so the reader can tell it apart from an empty
        // list, which is written as 1, 0.
        if (adminList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // adminList is a var, so the compiler cannot smart-cast it here and the safe call is
            // needed.
            parcel.writeInt(adminList?.size ?: 0)
            adminList?.forEach {
                parcel.writeLong(it)
            }
        }
        parcel.writeInt(maxAdminNum)
        parcel.writeLong(persons)
        parcel.writeInt(if (playingSuperWinner) 1 else 0)
        parcel.writeInt(if (pkIcon) 1 else 0)
        parcel.writeString(rocketUrl)
        parcel.writeString(familyCoverBorder)
        parcel.writeInt(if (isNewRoom) 1 else 0)
        parcel.writeString(ownerFlag)
        parcel.writeString(ownerName)
        parcel.writeInt(ownerGender)
        parcel.writeInt(gameMode)
        // This uses the same presence-flag scheme; the game info writes its own fields inline and
        // is read back through RoomGameInfo.CREATOR.
        if (roomGameInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            roomGameInfo.writeToParcel(parcel, flags)
        }
        parcel.writeInt(roomMicMode)
        // The size goes first so the reader knows how many key and list pairs follow.
        parcel.writeInt(configType2ValueMap.size)
        configType2ValueMap.forEach {
            parcel.writeInt(it.key)
            parcel.writeStringList(it.value)
        }
    }

    // Content comparison and change payloads are delegated to the shared ListItemDiffs defaults.
    override fun areContentsTheSame(old: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, old)
    }

    override fun getChangePayload(old: Any, new: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, old, new)
    }

    // It is named CREATOR so Android's Parcelable machinery finds it as the static CREATOR field
    // when unparcelling.
    companion object CREATOR : Parcelable.Creator<WPRoomInfo> {
        override fun createFromParcel(parcel: Parcel): WPRoomInfo {
            return WPRoomInfo(parcel)
        }

        override fun newArray(size: Int): Array<WPRoomInfo?> {
            return arrayOfNulls(size)
        }
    }
}
