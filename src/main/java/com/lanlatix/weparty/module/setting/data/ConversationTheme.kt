/*
 * Pairs light and dark conversation themes with integer codes 0 and 1.
 */
package com.lanlatix.weparty.module.setting.data

enum class ConversationTheme(val theme: Int) {
    THEME_LIGHT(0),

    THEME_DARK(1),
    ;

}
