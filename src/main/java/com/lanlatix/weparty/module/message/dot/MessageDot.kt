package com.lanlatix.weparty.module.message.dot

import com.lanlatix.frame.dot.Dot

/** The unread private messages (the message module shows their count on it). */
val messageDot: Dot by lazy {
    Dot(ArrayList(), "MessageDot")
}

/** The message box settings' "new" mark. */
val messageBoxSettingDot: Dot by lazy {
    Dot(ArrayList(), "MessageBoxSettingDot")
}

/** The home message tab's dot. */
@JvmName("messageTabDot")
fun getMessageDot(): Dot = messageDot
