/*
 * Call that never sends anything: enqueue immediately reports a NetworkSocketEmptyCallError
 * failure to the callback, and cancel does nothing.
 */
package app.network.request

import app.net.convert.Converter
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.data.NetworkSocketEmptyCallError
import http.call.MethodParser
import http.call.ParserFactory

class ErrorCall<T> : ApiCall<T> {
    override fun cancel() {}

    override fun enqueue(callback: ResultCallback<T>) {
        callback.onResult(Result2.Failure(NetworkSocketEmptyCallError()))
    }

    /**
     * Factory that returns an ErrorCall for every request, ignoring the builder, converter and
     * arguments it receives, so each caller gets the same failure.
     */
    internal class ErrorCallFactory : ApiCall.CallFactory {
        override fun newRequestBuilder(): MethodParser.ParserBase = ParserFactory.ParserImpl()

        override fun <ResponseT : Any> newCall(
            requestBuilder: MethodParser.ParserBase,
            responseConverter: Converter<String, ResponseT>,
            args: Array<Any>
        ): ApiCall<ResponseT> =
            ErrorCall()
    }
}
