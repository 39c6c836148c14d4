/*
 * Names the okey101 background music file, joined with the platform file separator.
 */
package com.lanlatix.weparty.module.sound.data

import java.io.File

enum class Okey101Sound(val soundName: String) {
    BG("okey101${File.separator}bgm.mp3"),
}
