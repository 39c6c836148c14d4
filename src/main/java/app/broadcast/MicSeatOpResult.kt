package app.broadcast

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.sdk.data.MicIndex

/**
 * @关于麦位的操作结果
 */
data class MicSeatOpResult(
    val op: MicOperate,
    val index: MicIndex,
    val uid: Long,
    val rlt: Result2<Any>
)
