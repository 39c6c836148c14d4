/*
 * Supplies the Gson type token used to parse a room level reward config.
 */
package com.lanlatix.weparty.room.data

import app.level2.RoomLevelRewardConfig
import com.google.gson.reflect.TypeToken

class RoomLevelInfoType: TypeToken<RoomLevelRewardConfig>() {
}
