package com.lanlatix.weparty.module.sound.data

import java.io.File

/**
 * Each path sits under an "uno" subfolder, joined with the platform separator.
 */
enum class UnoSound(val soundName: String) {
    BG("uno${File.separator}bg.mp3")
}
