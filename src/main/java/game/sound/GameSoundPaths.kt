@file:JvmName("GameSoundPaths")

package game.sound

import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import java.io.File

/**
 * The result always ends with File.separator, so getSoundPath can append a name directly;
 * config.path must itself end with a separator.
 */
fun getGameDirectory(game: Game): String {
    val gameManager = App.getInstance().gameManager
    return when (game) {
        Game.LUDO -> "${gameManager.config.path}ludo${File.separator}"
        Game.CARROM -> "${gameManager.config.path}carrom${File.separator}"
        Game.UNO -> "${gameManager.config.path}uno${File.separator}"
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
