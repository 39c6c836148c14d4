/*
 * Holds a room member's profile plus two integer-keyed config maps filled by Gson, and derives
 * display values from them on demand. The chat bubble URL comes from a JSON entry in configInfo,
 * and the member level tag comes from the first string of a list in configType2ValueMap. Both
 * lookups fall back to defaults when the entry is absent or cannot be parsed. The Parcelable
 * methods write and read the three fields in one fixed order, each behind a presence flag.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import app.broadcast.RoomMemberChatBubble
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.level.data.CommonLevelInfo
import com.lanlatix.weparty.module.profile.data.RoomMemberTag
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

/**
 * 用于房间用户的一些信息
 */
data class RoomUserInfo(
    @SerializedName("userInfo")
    @GsonNullable
    val userInfo: UserInfo? = null,
    @SerializedName("configInfo")
    @GsonNullable
    val configInfo : Map<Int, String>? = null,
    @SerializedName("configType2ValueMap")
    @GsonNullable
    val configType2ValueMap: Map<Int, List<String>>? = null,
) : Parcelable {

    /**
     * The bubble entry is looked up by the DecorType value and parsed on every call, since nothing
     * is cached.
     */
    fun getMesBubbleUrl(): String {
        val config = configInfo?.get(DecorType.CHAT_BUBBLE.value)
        val bubbleInfo: RoomMemberChatBubble? = try {
            getGson().fromJson<RoomMemberChatBubble>(
                config, BubbleInfoTypeToken().type
            )
        } catch (e: Exception) {
            // A parse failure is only logged, and the method then returns an empty string, the
            // same result as a missing entry or url.
            AppBase.instance.logger.error("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        return bubbleInfo?.url ?: ""
    }

    /**
     * This carries the generic type for fromJson; a subclass is needed because TypeToken's
     * constructor is protected.
     */
    class BubbleInfoTypeToken : TypeToken<RoomMemberChatBubble>()

    /**
     * Only the first string in the GLOBAL_ROOM_MEMBER_LEVEL list is parsed, and any later strings
     * are ignored.
     */
    fun getRoomMemberTag(): RoomMemberTag {
        val list = configType2ValueMap?.get(GlobalConfigType.GLOBAL_ROOM_MEMBER_LEVEL.value)
        val mesBubbleUrlConfig = list?.firstOrNull() ?: ""
        val levelInfo: CommonLevelInfo? = try {
            getGson().fromJson<CommonLevelInfo>(
                mesBubbleUrlConfig, LevelInfoTypeToken().type
            )
        } catch (e: Exception) {
            AppBase.instance.logger.error("tag_gson", "froJsonErrorNull, e:$e")
            null
        }

        /**
         * Without parsed level info the tag is level 0 and not frozen; isFreeze also falls back to
         * false when roomLevelMemberInfo is missing.
         */
        val currLevel = levelInfo?.currLevel ?: 0
        val isFreeze = levelInfo?.roomLevelMemberInfo?.isFreeze() ?: false
        return RoomMemberTag(currLevel, isFreeze)
    }

    class LevelInfoTypeToken : TypeToken<CommonLevelInfo>()

    override fun describeContents() = 0

    /**
     * Each field is written as an int flag, 0 for absent and 1 for present, followed by its
     * content, in the order userInfo, configInfo, configType2ValueMap. createFromParcel reads in
     * exactly this order, so both must change together. For example, configInfo = {3: "x"} writes
     * 1, 1, 3, "x".
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (userInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userInfo.writeToParcel(out, flags)
        }

        if (configInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the entries so the reader knows how many key/value pairs to
            // consume.
            out.writeInt(configInfo.size)
            configInfo.forEach {
                out.writeInt(it.key)
                out.writeString(it.value)
            }
        }

        if (configType2ValueMap == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(configType2ValueMap.size)
            configType2ValueMap.forEach {
                out.writeInt(it.key)
                // The lists written here are read back with createStringArrayList.
                out.writeStringList(it.value)
            }
        }
    }

    /**
     * Rebuilds a RoomUserInfo by mirroring writeToParcel, where any non-zero flag means the
     * field's data follows.
     */
    class RoomUserInfoCreator : Parcelable.Creator<RoomUserInfo> {
        override fun newArray(size: Int): Array<RoomUserInfo?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): RoomUserInfo {
            val userInfo: UserInfo? = if (parcel.readInt() != 0) {
                UserInfo.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val configInfo: Map<Int, String>? = if (parcel.readInt() != 0) {
                val configInfoSize = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                val result = LinkedHashMap<Int, String?>(configInfoSize)
                repeat(configInfoSize) {
                    result[parcel.readInt()] = parcel.readString()
                }
                // Values are taken as read, without null checks
                @Suppress("UNCHECKED_CAST")
                result as Map<Int, String>
            } else {
                null
            }
            val configType2ValueMap: Map<Int, List<String>>? = if (parcel.readInt() != 0) {
                val configType2ValueMapSize = parcel.readInt()
                val result = LinkedHashMap<Int, List<String>?>(configType2ValueMapSize)
                repeat(configType2ValueMapSize) {
                    result[parcel.readInt()] = parcel.createStringArrayList()
                }
                @Suppress("UNCHECKED_CAST")
                result as Map<Int, List<String>>
            } else {
                null
            }
            return RoomUserInfo(
                userInfo = userInfo,
                configInfo = configInfo,
                configType2ValueMap = configType2ValueMap
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserInfo> = RoomUserInfoCreator()
    }
}
