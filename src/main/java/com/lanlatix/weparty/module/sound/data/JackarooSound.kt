/*
 * Names the jackaroo background music file, joined with the platform file separator.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class JackarooSound(val soundName: String) {
    BG("jackaroo${File.separator}Music_bgm.mp3"),
}
