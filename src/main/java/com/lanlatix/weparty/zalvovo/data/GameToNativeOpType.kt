package com.lanlatix.weparty.zalvovo.data

/**
 * The ops a game page sends native through onGameOp ({"op": code, "data": {...}}), each with the class its data
 * is read as. UNKNOWN stands for a code this app does not know: its data is not read.
 */
enum class GameToNativeOpType(val op: Int, val dataClass: Class<out GameToNativeOpData>?) {
    UNKNOWN(-1, null),
    VIBRATE(1, VibrateOpData::class.java),
    PLAY_SOUND(2, PlaySoundOpData::class.java),
    STOP_SOUND(3, StopSoundOpData::class.java),
    SWITCH_SOUND(4, SwitchSoundOpData::class.java),
    SWITCH_VIBRATE(5, SwitchVibrateOpData::class.java),
    CLICK_AVATAR(6, ClickAvatarOpData::class.java),
    CLICK_MIC(7, ClickMicOpData::class.java),
    CLICK_EMOTION(8, ClickEmotionOpData::class.java),
    CLICK_MESSAGE(9, ClickMessageOpData::class.java),
    SHOW_GAME_RULE(10, ShowGameRuleOpData::class.java);

    companion object {
        fun fromOp(op: Int?): GameToNativeOpType = entries.firstOrNull { it.op == op } ?: UNKNOWN
    }
}
