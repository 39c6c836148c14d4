/*
 * Turns a server error code from a goods request into a typed BaseError, so callers can show a
 * specific message instead of a raw code. Some errors take the good's name, others the server
 * message, and codes with no branch become a plain BaseError carrying msg and code.
 */
package app.store.goods

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.store.data.AlreadyInUseError
import com.lanlatix.weparty.module.store.data.GoodAlreadySold
import com.lanlatix.weparty.module.store.data.GoodCantExchangeError
import com.lanlatix.weparty.module.store.data.GoodExpiredError
import com.lanlatix.weparty.module.store.data.GoodIDNotOpen
import com.lanlatix.weparty.module.store.data.GoodInvalid
import com.lanlatix.weparty.module.store.data.GoodsBoughtError
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

fun fromServerCode(goodName: String, code: Int, msg: String = ""): BaseError {
    return when (code) {
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        ServerCode.ALREADY_IN_USE.code -> AlreadyInUseError(goodName)
        ServerCode.GOODS_EXPIRED.code -> GoodExpiredError(goodName)
        ServerCode.MARRIAGE_EXPIRED.code -> GoodsBoughtError(msg)
        // GOOD_ALREADY_SOLD, INVALID_PARAM and ID_IS_FROZEN all yield GoodAlreadySold, so callers
        // cannot tell them apart by error type.
        ServerCode.GOOD_ALREADY_SOLD.code -> GoodAlreadySold()
        ServerCode.GOOD_INVALID.code -> GoodInvalid()
        ServerCode.CANT_EXCHANGE_GOOD_ID.code -> GoodCantExchangeError()
        // 参数错误，这里使用靓号被购买
        ServerCode.INVALID_PARAM.code -> GoodAlreadySold()
        // ID冻结中，这里使用靓号被购买
        ServerCode.ID_IS_FROZEN.code -> GoodAlreadySold()
        // ID未开放交易
        ServerCode.ID_NOT_OPEN.code -> GoodIDNotOpen()
        else -> BaseError(msg, code)
    }
}
