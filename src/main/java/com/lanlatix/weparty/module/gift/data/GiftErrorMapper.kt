/*
 * Turns a generic BaseError into a gift-specific error by matching its server code, so callers can
 * handle each failure kind separately. Any code that is not matched returns the same error object
 * unchanged. One variant takes the gift being sent and one does not.
 */
package com.lanlatix.weparty.module.gift.data

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

/**
 * 将后端错误码映射到对应的业务错误
 */
fun mapToGiftError(error: BaseError, info: GiftInfo? = null): BaseError {
    // Each match builds a new error object. Only the two limit errors receive info, which stays
    // null when the caller leaves it out.
    return when (error.serverCode) {
        ServerCode.VIP_GIFT_LIMIT.code -> GiftSendVipGiftError()
        ServerCode.GIFT_INVALID.code -> GiftInvalidError()
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        ServerCode.OP_COUNT_LIMIT.code -> GiftCustomTimesLimitError(info)
        ServerCode.OP_USER_LIMIT.code -> GiftSendCountLimitError(info)
        ServerCode.COIN_CONSUME_TOO_MUCH_TODAY.code -> GiftTodayCoinConsumeLimitedError()
        ServerCode.LIMIT_TIME_GIFT_INVALID.code -> LimitTimeGiftInvalidError(error.msg)
        else -> error
    }
}

/**
 * 将后端错误码映射到对应的业务错误
 */
fun mapToGiftErrorNoInfo(error: BaseError): BaseError {
    // Differs from mapToGiftError in two ways: OP_USER_LIMIT is not matched and returns the
    // original error, and the daily consume code gives the diamond variant rather than the coin
    // one.
    return when (error.serverCode) {
        ServerCode.VIP_GIFT_LIMIT.code -> GiftSendVipGiftError()
        ServerCode.GIFT_INVALID.code -> GiftInvalidError()
        ServerCode.CURRENCY_NOT_ENOUGH.code -> CurrencyNotSufficientError()
        ServerCode.OP_COUNT_LIMIT.code -> GiftCustomTimesLimitError()
        ServerCode.COIN_CONSUME_TOO_MUCH_TODAY.code -> GiftTodayDiamondConsumeLimitedError()
        ServerCode.LIMIT_TIME_GIFT_INVALID.code -> LimitTimeGiftInvalidError(error.msg)
        else -> error
    }
}
