/*
 * Abstraction over an asynchronous request. A CallFactory first supplies a request builder, then
 * newCall wraps that builder with a response converter and arguments into an ApiCall, which
 * reports its outcome to the ResultCallback passed to enqueue.
 */
package app.network.request

import app.net.convert.Converter
import http.call.MethodParser

interface ApiCall<T> {
    fun cancel()
    fun enqueue(callback: ResultCallback<T>)

    interface CallFactory {
        fun newRequestBuilder(): MethodParser.ParserBase

        fun <ResponseT : Any> newCall(
            requestBuilder: MethodParser.ParserBase,
            responseConverter: Converter<String, ResponseT>,
            args: Array<Any>
        ): ApiCall<ResponseT>
    }
}
