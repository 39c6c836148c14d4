package com.lanlatix.weparty.module.moment.dot

import com.lanlatix.frame.dot.Dot

/** The home moment tab's dot (new moments). */
val momentDot: Dot by lazy {
    Dot(ArrayList(), "MomentDot")
}
