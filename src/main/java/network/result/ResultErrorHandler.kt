package network.result

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.base.Result2

/**
 * Turns what a socket service call throws into the Failure its caller receives.
 */
class ResultErrorHandler {
    fun handle(e: Throwable): Result2.Failure = Result2.Failure(BaseError(msg = e.message.orEmpty(), exception = e))
}
