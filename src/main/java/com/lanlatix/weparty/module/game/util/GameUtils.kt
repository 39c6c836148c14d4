/*
 * Builds download tags and storage paths for a Game from its code, and maps a download tag back to
 * its Game.
 */
package com.lanlatix.weparty.module.game.util

import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.storage.file.FilePath

fun getGameByTaskId(taskId: String): Game? {
    // A taskId shorter than 14 characters throws here and yields null; a code with no matching
    // Game also yields null.
    return try {
        // Skips the 14-character "download_game_" prefix added by downloadTag.
        val gameCode = taskId.substring(14)
        Game.entries.find { it.code == gameCode }
    } catch (e: Exception) {
        null
    }
}

val Game.resourceZipPath: String
    get() = "${FilePath.weldaDexPath}${code}_resource.zip"

val Game.gameDirPath: String
    get() = "${FilePath.weldaDexPath}$code"

val Game.downloadTag: String
    get() = "download_game_$code"
