package com.lanlatix.weparty.module.skin.data

/**
 * Suffixes carry no leading dot.
 */
enum class SkinFileSuffix(val suffix: String) {
    Unknown(""),
    PNG("png"),
    SVGA("svga"),
    /**
     * VAP resources use the mp4 extension.
     */
    VAP("mp4"),
    ;

    companion object {

    }
}
