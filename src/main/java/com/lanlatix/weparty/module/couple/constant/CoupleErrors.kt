/*
 * Each class is a BaseError with no body of its own. Its code is read from the matching ServerCode
 * entry when an instance is built, so a change in ServerCode carries over here.
 */
package com.lanlatix.weparty.module.couple.constant

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.network.data.ServerCode

// The couple module's errors the UI tells apart (app.couple.error.mapToCoupleError), each keeping its server code.
class IntimacyOverCpError : BaseError(code = ServerCode.INTIMACY_OVER_CP.code)
/**
 * This is the friend counterpart of the CP intimacy limit above.
 */
class IntimacyOverFriendError : BaseError(code = ServerCode.INTIMACY_OVER_FRIEND.code)
class InviteYourselfError : BaseError(code = ServerCode.INVITE_YOURSELF.code)
class InviteRepeatError : BaseError(code = ServerCode.INVITE_REPEAT.code)
class CpProposalIng : BaseError(code = ServerCode.RESODE_CP_PROPOSAL_ING.code)
class ProtectValNotEnough : BaseError(code = ServerCode.RESCODE_CP_PROTECT_VAL_NOT_ENOUGH.code)
class IsNotFriend : BaseError(code = ServerCode.IS_NOT_FRIEND.code)
/**
 * Like the others, this has no message or extra data; only its type and code tell it apart.
 */
class WaitToAgree : BaseError(code = ServerCode.WAIT_TO_AGREE.code)
