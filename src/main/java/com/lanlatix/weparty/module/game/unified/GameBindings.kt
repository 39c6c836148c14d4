package com.lanlatix.weparty.module.game.unified

import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.room.data.RoomNotifyType
import com.lanlatix.weparty.module.room.playcenter.data.RoomPlayCenterType

/**
 * 游戏类型绑定类 - 存储游戏与各种类型的映射关系
 */
data class GameBindings(
    val decorType: DecorType? = null,
    val entranceType: GameEntranceType? = null,
    val playCenterType: RoomPlayCenterType? = null,
    val notifyType: RoomNotifyType? = null,
    val globalConfigType: GlobalConfigType? = null
)
