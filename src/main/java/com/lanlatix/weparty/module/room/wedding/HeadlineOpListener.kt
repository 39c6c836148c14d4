package com.lanlatix.weparty.module.room.wedding

import android.os.Bundle
import com.lanlatix.weparty.module.room.data.RoomNotifyType

/**
 * 跑马灯操作监听
 *
 */
interface HeadlineOpListener {
    /**
     * @param type 跑马灯的类型
     * @param params 该类型跑马灯的参数列表
     */
    fun onHeadlineOp(type: RoomNotifyType, params: Bundle?)
}
