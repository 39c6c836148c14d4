package com.lanlatix.weparty.module.moment.dot

import com.lanlatix.frame.dot.Dot

/** The home moment tab's dot (new moments). */
val momentDot: Dot by lazy {
    Dot(ArrayList(), "MomentDot")
}

/** The moment notifications' dot (new likes and comments), one of the notification tab's dots. */
val momentMsgDot: Dot by lazy {
    Dot(ArrayList(), "MomentMsgDot")
}
