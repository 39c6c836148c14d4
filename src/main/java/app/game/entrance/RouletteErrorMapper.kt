/*
 * Turns the server code carried on a BaseError into a typed client error for the red packet,
 * roulette and game-conflict flows. Each function compares error.serverCode with ServerCode
 * entries and returns a new typed error on a match. Any code it does not recognise returns the
 * very same error instance unchanged, so the functions can be called in sequence without losing
 * the original. The object holds no state, and its functions do not depend on call order.
 */
package app.game.entrance

import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GamePlayConflictError
import com.lanlatix.weparty.module.game.data.RedPacketGrabComplete
import com.lanlatix.weparty.module.game.data.RedPacketGrabbedUnable
import com.lanlatix.weparty.module.game.data.RedPacketHasGrabbed
import com.lanlatix.weparty.module.game.data.RouletteBettingBeWeedOutError
import com.lanlatix.weparty.module.game.data.RouletteGameCloseError
import com.lanlatix.weparty.module.game.data.RouletteInValidRoomIdError
import com.lanlatix.weparty.module.game.data.RouletteNoInBettingTimeError
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.weparty.module.wallet.data.CurrencyNotSufficientError
import app.commonui.resources.ResourceHelper

object RouletteErrorMapper {

    /**
     * Handles four red-packet codes. CURRENCY_NOT_ENOUGH becomes CurrencyNotSufficientError, the
     * same type the roulette mapper produces for that code.
     */
    fun mapRedPacketError(error: BaseError): BaseError {
        var mappedError = error

        when (error.serverCode) {
            ServerCode.RED_PACKET_GRAB_COMPLETE.code -> {
                mappedError = RedPacketGrabComplete()
            }
            ServerCode.RED_PACKET_HAS_GRABBED.code -> {
                mappedError = RedPacketHasGrabbed()
            }
            ServerCode.CURRENCY_NOT_ENOUGH.code -> {
                mappedError = CurrencyNotSufficientError()
            }
            ServerCode.RED_PACKET_GRAB_UNABLE.code -> {
                mappedError = RedPacketGrabbedUnable()
            }
        }

        return mappedError
    }

    /**
     * Handles six roulette codes. An unrecognised code keeps the original error object.
     */
    fun mapRouletteError(error: BaseError): BaseError {
        var mappedError = error

        when (error.serverCode) {
            ServerCode.INVALID_ROOM_ID.code -> {
                mappedError = RouletteInValidRoomIdError()
            }
            ServerCode.UN_CONFIG.code -> {
                mappedError = RouletteGameCloseError()
            }
            ServerCode.NO_IN_BETTING_TIME.code -> {
                mappedError = RouletteNoInBettingTimeError()
            }

            // GAME_PEOPLE_LIME yields the same CurrencyNotSufficientError type as
            // CURRENCY_NOT_ENOUGH below, so both codes produce identical errors.
            ServerCode.GAME_PEOPLE_LIME.code -> {
                mappedError = CurrencyNotSufficientError()
            }

            ServerCode.BETTING_IS_WEED_OUT.code -> {
                mappedError = RouletteBettingBeWeedOutError()
            }
            ServerCode.CURRENCY_NOT_ENOUGH.code -> {
                mappedError = CurrencyNotSufficientError()
            }
        }

        return mappedError
    }

    /**
     * 处理游戏冲突错误
     */
    fun mapGamePlayConflictError(error: BaseError): BaseError {
        var mappedError = error

        // Only GAME_PLAY_CONFLICT is rewritten here. Any other code passes through untouched.
        if (error.serverCode == ServerCode.GAME_PLAY_CONFLICT.code) {
            // The message is resolved from string resources at mapping time, with the generic
            // other-game string supplied as the format argument of the conflict tip.
            val message = ResourceHelper.getString(
                R.string.game_play_conflict_tip,
                ResourceHelper.getString(R.string.game_other_game)
            )
            mappedError = GamePlayConflictError(message)
        }

        return mappedError
    }

}
