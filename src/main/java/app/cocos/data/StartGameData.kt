/*
 * Gathers what is needed to start a game: room, channel, game id and metadata, the current uid,
 * the player list, optional config, skins and extra config, the room type, the creator and the
 * audience flag, each mapped to a snake_case JSON key.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo
import com.google.gson.annotations.SerializedName

/**
 * players sits outside the constructor, so equals, hashCode, copy and toString ignore it, and it
 * starts null.
 */
internal data class StartGameData(
    @SerializedName("room_id")
    var roomId: Long,

    @SerializedName("channel")
    var channel: String,

    @SerializedName("game_id")
    var gameId: String,
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("game_meta_data")
    var gameMetaData: String,
    @SerializedName("game_players")
    var gamePlayers: List<GamePlayerInfo>,
    @SerializedName("game_config")
    var gameConfig: GameConfigInfo?,

    @SerializedName("local")
    var local: Boolean,
    @SerializedName("game_record")
    var gameRecord: String,

    @SerializedName("game_skins")
    var gameSkins: List<GameSkin>? = null,

    @SerializedName("other_config")
    var otherConfig: GameOtherConfig? = null,

    @SerializedName("start_room_type")
    var cocosRoomType: Int,
    @SerializedName("creator_uid")
    var gameCreator: Long,

    @SerializedName("self_audience")
    var selfAudience: Boolean,
) {
    /**用户ID到用户信息的映射*/
    var players: MutableMap<Long, GamePlayerInfo>? = null
}
