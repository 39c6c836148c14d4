/*
 * Converts a BaseError by its serverCode into a more specific error, or passes it through
 * unchanged when no mapping matches.
 */
package errors

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.backpack.data.IdOccupyError
import com.lanlatix.weparty.module.network.data.ServerCode

/**
 * 将后端错误码转换为可处理的自定义异常
 * - 例如：GIFT_GOOD_ID_OCCUPY -> IdOccupyError
 */
fun mapError(error: BaseError): BaseError {
    return when (error.serverCode) {
        // A fresh IdOccupyError replaces the incoming error object, so only the code decides the
        // result.
        ServerCode.GIFT_GOOD_ID_OCCUPY.code -> IdOccupyError()
        else -> error
    }
}
