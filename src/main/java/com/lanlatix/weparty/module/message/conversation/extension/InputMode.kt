/*
 * Maps each conversation input mode to an int code, where 0 is the default normal mode.
 */
package com.lanlatix.weparty.module.message.conversation.extension

enum class InputMode(val mode: Int) {
    TextInput(1),   //文字输入
    VoiceInput(2),  //语音输入
    GalleryMode(3), //图片选择
    EmoticonMode(4), //表情
    CallMode(5),    //呼叫
    GiftMode(6),    //礼物选择
    CallRuleMode(7),//拨号规则
    NormalMode(0)   //常规模式(默认)
    ;

    companion object {
        /**
         * A null or unmatched value, such as 9, returns null.
         */
        fun fromMode(modeValue: Int?): InputMode? {
            return entries.find { it.mode == modeValue }
        }
    }
}
