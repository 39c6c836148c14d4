package com.lanlatix.weparty.module.game.util

import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.storage.file.FilePath

fun getGameByTaskId(taskId: String): Game? {
    // Returns null when the id is shorter than the prefix or names no known game.
    return try {
        // Skips the 14-character "download_game_" prefix added by getDownloadTag.
        val gameCode = taskId.substring(14)
        Game.entries.find { it.code == gameCode }
    } catch (e: Exception) {
        null
    }
}

fun getResourceZipPath(game: Game): String {
    // The zip sits beside the game directory, named "<code>_resource.zip" in the game hub path.
    return "${FilePath.getWeldaDexPath()}${game.code}_resource.zip"
}

fun getGameDirPath(game: Game): String {
    return "${FilePath.getWeldaDexPath()}${game.code}"
}

fun getDownloadTag(game: Game): String {
    return "download_game_${game.code}"
}
