/*
 * Narrows a generic BaseError to a diamond-exchange error type based on its serverCode.
 */
package app.wallet.api

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.NoAllowDiamondExchangeTime

object ErrorMapper {

    /**
     * 将钻石兑换相关的业务错误码映射为特定错误类型
     *
     * 目前仅处理 NO_ARROW_DIAMOND_EXCHANGE_TIME；
     * 其他错误码按原错误返回。
     */
    @JvmStatic
    fun mapDiamondError(error: BaseError): BaseError {
        return when (error.serverCode) {
            // A fresh NoAllowDiamondExchangeTime is built with no arguments, so nothing else from
            // the incoming error is carried over.
            ServerCode.NO_ARROW_DIAMOND_EXCHANGE_TIME.code -> NoAllowDiamondExchangeTime()
            else -> error
        }
    }
}
