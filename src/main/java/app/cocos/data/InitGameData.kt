/*
 * Holder pairing a Game with an avatar size in pixels.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.Game

data class InitGameData (
    val game: Game,
    val avatarSizePx: Int
)
