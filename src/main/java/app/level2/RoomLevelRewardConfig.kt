/*
 * Room reward settings read from JSON, where only level is public, so other code can read just the
 * level while every other field serves equality, copy and toString.
 */
package app.level2

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * All parameters are defaulted, which gives a no-arg constructor, so a missing key leaves 0 or
 * false; globalUserBroadcast and level are the only fields without GsonNullable.
 */
data class RoomLevelRewardConfig(
    @GsonNullable
    @SerializedName("labelLevel")
    private val labelLevel: Int = 0,
    @GsonNullable
    @SerializedName("medalLevel")
    private val medalLevel: Int = 0,
    @GsonNullable
    @SerializedName("roomBgLevel")
    private val roomBgLevel: Int = 0,
    @GsonNullable
    @SerializedName("globalBroadcast")
    private val globalBroadcast: Boolean = false,
    @SerializedName("globalUserBroadcast")
    private val globalUserBroadcast: Boolean = false,
    @GsonNullable
    @SerializedName("memberCnt")
    private val memberCnt: Int = 0,
    @SerializedName("level")
    val level: Int = 0,
    @GsonNullable
    @SerializedName("enableDynamicCover")
    private val enableDynamicCover: Boolean = false,
    @GsonNullable
    @SerializedName("adminCnt")
    private val adminCnt: Int = 0,
    @GsonNullable
    @SerializedName("onlyMemberUpMic")
    private val onlyMemberUpMic: Boolean = false,
    @GsonNullable
    @SerializedName("roomDetailPageBg")
    private val roomDetailPageBg: Int = 0,
    @GsonNullable
    @SerializedName("roomTextBroadcast")
    private val roomTextBroadcast: Boolean = false
)
