@file:JvmName("GameSoundPaths")

package game.sound

import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.storage.file.FilePath
import com.lanlatix.weparty.zalvovo.data.Game
import java.io.File

/**
 * The result always ends with File.separator, so getSoundPath can append a name directly;
 * FilePath.weldaDexPath (the game hub folder the games are unpacked in) ends with one.
 */
fun getGameDirectory(game: Game): String {
    return when (game) {
        Game.LUDO -> "${FilePath.weldaDexPath}ludo${File.separator}"
        Game.CARROM -> "${FilePath.weldaDexPath}carrom${File.separator}"
        Game.UNO -> "${FilePath.weldaDexPath}uno${File.separator}"
    }
}

fun getSoundPath(game: Game, soundName: String): String {
    return getGameDirectory(game) + soundName
}

fun resolveSoundPath(game: Game, soundName: String): String {
    val primary = getSoundPath(game, soundName)
    if (FileUtils.pathExists(primary)) return primary
    // fall back to a path relative to the game's folder
    return when (game) {
        Game.LUDO -> "ludo${File.separator}$soundName"
        Game.CARROM -> "carrom${File.separator}$soundName"
        Game.UNO -> "uno${File.separator}$soundName"
    }
}
