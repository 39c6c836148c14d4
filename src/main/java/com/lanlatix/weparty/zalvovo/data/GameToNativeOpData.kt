package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The data of one op a game page sends native (GameToNativeOpType names which class). */
sealed class GameToNativeOpData

/** Vibrate: duration -1 is a long vibration, 0 a short one, any other value that many ms (VibrateType). */
class VibrateOpData(@SerializedName("duration") val duration: Long) : GameToNativeOpData()

/** Play one of the game's sounds, named as in its resource folder. */
class PlaySoundOpData(@SerializedName("sound_name") val soundName: String) : GameToNativeOpData()

class StopSoundOpData(@SerializedName("sound_name") val soundName: String) : GameToNativeOpData()

/** The game's sound switch was pressed. */
class SwitchSoundOpData : GameToNativeOpData()

/** The game's vibration switch was pressed. */
class SwitchVibrateOpData : GameToNativeOpData()

/** A player's avatar was clicked. */
class ClickAvatarOpData(@SerializedName("uid") val uid: Long) : GameToNativeOpData()

/** A player's mic was clicked. */
class ClickMicOpData(@SerializedName("uid") val uid: Long) : GameToNativeOpData()

/** The emotion button was clicked; where it sits in the game (the quick chat panel points at it). */
@Parcelize
class ClickEmotionOpData(
    @SerializedName("position") val position: CocosPosition,
    @SerializedName("size") val size: CocosViewSize,
) : GameToNativeOpData(), Parcelable

class ClickMessageOpData : GameToNativeOpData()

class ShowGameRuleOpData : GameToNativeOpData()
