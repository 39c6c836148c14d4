/*
 * Turns the server error code carried by a base error into a dedicated couple-module error object,
 * so the UI can tell the cases apart by type.
 */
package app.couple.error

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.couple.constant.CpProposalIng
import com.lanlatix.weparty.module.couple.constant.IntimacyOverCpError
import com.lanlatix.weparty.module.couple.constant.IntimacyOverFriendError
import com.lanlatix.weparty.module.couple.constant.InviteRepeatError
import com.lanlatix.weparty.module.couple.constant.InviteYourselfError
import com.lanlatix.weparty.module.couple.constant.IsNotFriend
import com.lanlatix.weparty.module.couple.constant.ProtectValNotEnough
import com.lanlatix.weparty.module.couple.constant.WaitToAgree
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError

/**
 * 把Couple模块的错误码映射为UI层可以使用的错误对象
 *
 * @param error 原始系统错误，主要取其中包含的服务端错误码
 */
fun mapToCoupleError(error: BaseError): BaseError {
    // Each listed code yields a fresh error instance that carries no data from the original error.
    // Any other code, including a null one, returns the original error object unchanged.
    return when (error.serverCode) {
        ServerCode.INTIMACY_OVER_CP.code -> IntimacyOverCpError()
        ServerCode.INTIMACY_OVER_FRIEND.code -> IntimacyOverFriendError()
        ServerCode.INVITE_YOURSELF.code -> InviteYourselfError()
        ServerCode.INVITE_REPEAT.code -> InviteRepeatError()
        ServerCode.RESODE_CP_PROPOSAL_ING.code-> CpProposalIng()
        // Insufficient currency maps to the wallet module's error type rather than a
        // couple-specific one.
        ServerCode.CURRENCY_NOT_ENOUGH.code-> CurrencyNotSufficientError()
        ServerCode.RESCODE_CP_PROTECT_VAL_NOT_ENOUGH.code-> ProtectValNotEnough()
        ServerCode.IS_NOT_FRIEND.code-> IsNotFriend()
        ServerCode.WAIT_TO_AGREE.code-> WaitToAgree()
        else -> { error }
    }
}
