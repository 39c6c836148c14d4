package com.lanlatix.weparty.module.emotion.data

/**
 * Ids start at 1, so a kind's id is never its ordinal.
 */
enum class EmotionKind(val id: Int) {
    EMOJI(1),//emoji表情
    WITHOUT_FEET(2),//无脚表情
    HAVE_FEET(3),//有脚表情
    EMOTION_PRANK(4),//表情恶搞
    LUCKY_NUMBER_EMOTION(5),//幸运数表情
    SVIP_EMOTION(6),//SVIP表情
    SPY_EMOTION(7),//间谋表情
    CP1_EMOTION(8),//CP表情
    CP2_EMOTION(9),//CP表情
    TCMP4_EMOTION(10),//TCMP4表情
    PRIVILEGE(11),//特权表情
    ;

    companion object {

    }
}
