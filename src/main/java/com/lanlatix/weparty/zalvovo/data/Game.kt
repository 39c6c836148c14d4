package com.lanlatix.weparty.zalvovo.data

import androidx.annotation.Keep

/**
 * The Cocos games the app hosts. [code] names the game's resource folder and download tag,
 * [value] is the game type the server and share links carry.
 */
@Keep
enum class Game(val value: Int, val code: String, val needDownloadResource: Boolean = true) {
    LUDO(1, "ludo"),
    CARROM(2, "carrom"),
    UNO(3, "uno");

    companion object {
        val games: List<Game> get() = entries

        fun allGames(): List<Game> = entries

        fun fromValue(value: Int?): Game? = entries.find { it.value == value }
    }
}
