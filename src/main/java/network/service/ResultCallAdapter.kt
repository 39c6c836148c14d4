/*
 * Bridges a reflective service call into a suspend method: adapt runs await on the caller's own
 * continuation instead of starting a separate coroutine.
 */
package network.service

import app.net.convert.Converter
import app.network.request.ApiCall
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.socket.util.awaitResponse
import http.call.MethodParser
import network.result.ResultErrorHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Runs a call for a suspend service method: the method's Continuation (its last argument) resumes
 * with the call's Result2; whatever the call throws becomes a Failure.
 */
internal class ResultCallAdapter<ResponseT : Any>(
    method: Method,
    callFactory: ApiCall.CallFactory,
    requestBuilder: MethodParser.ParserBase,
    converter: Converter<String, ResponseT>,
    private val errorHandler: ResultErrorHandler
) : ServiceMethod<ResponseT, Any?>(method, callFactory, requestBuilder, converter) {

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: ApiCall<ResponseT>, args: Array<out Any?>): Any? {
        val continuation = args[args.size - 1] as Continuation<Result2<ResponseT>>
        // startCoroutineUninterceptedOrReturn returns COROUTINE_SUSPENDED when awaitResponse
        // suspends, which tells the caller to wait for the resume; otherwise it returns the
        // Result2 at once.
        return suspend { await(call) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun await(call: ApiCall<ResponseT>): Result2<ResponseT> = try {
        call.awaitResponse()
    } catch (e: Exception) {
        // Cancellation is rethrown rather than turned into a Failure, so a cancelled caller stops
        // instead of receiving a result.
        if (e is kotlinx.coroutines.CancellationException) throw e
        errorHandler.handle(e)
    }
}
