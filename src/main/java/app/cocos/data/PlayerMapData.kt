/*
 * Base payload: an id defaulting to 0 plus a mutable player map.
 */
package app.cocos.data

import com.lanlatix.weparty.zalvovo.data.GamePlayerInfo

open class PlayerMapData(
    var id: Long = 0,
    /**用户ID到用户信息的映射*/
    var players: MutableMap<Long, GamePlayerInfo> = HashMap()
)
