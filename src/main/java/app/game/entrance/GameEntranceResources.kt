/*
 * Maps a game entrance type to Android resource ids for its out-of-room background, name and icon.
 * Each lookup converts the entrance type to an AppGameType and reads that type's out-room
 * metadata. The name and icon lookups return fixed resources for the game center before doing that
 * conversion. Each lookup returns 0 when the conversion or the metadata is absent.
 */
package app.game.entrance

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType

object GameEntranceResources {
    /**
     * 获取 外房背景
     */
    @DrawableRes
    fun getEntranceBackgroundRes(gameType: GameEntranceType): Int {
        val appGameType = AppGameType.fromEntranceType(gameType) ?: return 0
        // The background id comes from the tag field of the out-room resources. 0 is never a valid
        // Android resource id, so it signals that no background exists.
        return appGameType.metadata?.outRoomResources?.tag ?: 0
    }

    /**
     * 获取 游戏名称
     */
    @StringRes
    fun getEntranceNameRes(gameType: GameEntranceType): Int {
        // 特殊的游戏中心
        if (gameType == GameEntranceType.GAME_CENTER) {
            return R.string.common_game_center
        }
        val appGameType = AppGameType.fromEntranceType(gameType) ?: return 0
        return appGameType.metadata?.outRoomResources?.title ?: 0
    }

    /**
     * 获取 游戏图标
     */
    @DrawableRes
    fun getEntranceIconRes(gameType: GameEntranceType): Int {
        // 特殊的游戏中心
        if (gameType == GameEntranceType.GAME_CENTER) {
            return R.drawable.game_icon_game_center_out_room
        }
        val appGameType = AppGameType.fromEntranceType(gameType) ?: return 0
        return appGameType.metadata?.outRoomResources?.icon ?: 0
    }
}
