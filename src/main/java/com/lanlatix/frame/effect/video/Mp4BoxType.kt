package com.lanlatix.frame.effect.video

/**
 * Top-level MP4 boxes that mark an alpha-video effect: VAP's config box, and the Tencent effect
 * player's (its name isn't given in this tree; "tcmp" stands for it).
 */
enum class Mp4BoxType(val type: String) {
    VAP("vapc"),
    TC("tcmp"),
}
