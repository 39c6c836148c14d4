/*
 * Classifies a nullable file path or name by its extension, matching the suffix
 * case-insensitively; null input always yields false.
 */
package com.lanlatix.weparty.commonui.ext

/**
 * Only the end of the string is checked, so "clip.WAV" matches but "clip.wav?x=1" does not.
 */
fun String?.isWavFile(): Boolean {
    return this?.endsWith(".wav", true) == true
}

fun String?.isGifFile(): Boolean {
    return this?.endsWith(".gif", true) == true
}

fun String?.isMp4File(): Boolean {
    return this?.endsWith(".mp4", true) == true
}

fun String?.isSvgaFile(): Boolean {
    return this?.endsWith(".svga", true) == true
}

fun String?.isM4aFile(): Boolean {
    return this?.endsWith(".m4a", true) == true
}

fun String?.isTcmp4File(): Boolean {
    return this?.endsWith(".tcmp4", true) == true
}

fun String?.isAacFile(): Boolean {
    return this?.endsWith(".aac", true) == true
}
