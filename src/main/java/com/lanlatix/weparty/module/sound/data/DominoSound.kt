/*
 * Names the domino background music file, joined with the platform file separator.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class DominoSound(val soundName: String) {
    BG("domino${File.separator}Music_bgm.mp3"),
}
