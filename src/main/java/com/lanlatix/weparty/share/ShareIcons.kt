/*
 * Maps a game type to a share icon path, using the subtype to choose between the team and regular
 * Ludo icons. The path is then turned into a full URL through the app's OSS service.
 */
package com.lanlatix.weparty.share

import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoGameType

fun getShareIconPath(gameType: Int, subType: Int?): String? {
    val path = when (Game.fromValue(gameType)) {
        null -> ""
        Game.LUDO -> {
            if (LudoGameType.fromValue(subType) == LudoGameType.TEAM) {
                "/share/common_share_ludo_team_ic.png"
            } else {
                "/share/common_share_ludo_ic.png"
            }
        }
        Game.UNO -> "/share/common_share_uno_ic.png"
        Game.CARROM -> "/share/common_share_carrom_ic.png"
    }
    // Unknown game types produce an empty path, which is returned as no icon.
    if (path.isEmpty()) {
        return null
    }
    return App.instance.ossService.getUrl(path)
}
