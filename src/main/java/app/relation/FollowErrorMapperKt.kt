/*
 * Turns an error whose server code equals FOLLOW_BE_BLACK into FollowBeBlack and passes any other
 * error through unchanged.
 */
package app.relation

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.module.follow.data.FollowBeBlack
import com.lanlatix.weparty.module.network.data.ServerCode

fun mapFollowError(error: BaseError): BaseError {
    return if (error.serverCode == ServerCode.FOLLOW_BE_BLACK.code) FollowBeBlack() else error
}
