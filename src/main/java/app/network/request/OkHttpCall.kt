/*
 * Sends a request through a RequestDispatcher and turns the string reply into a typed result. The
 * factory hands out a Request.Builder, and newCall pairs that builder with a converter and the
 * call arguments. enqueue then builds the socket request from those arguments, submits it, and
 * maps the reply to Success or Failure for the ResultCallback. cancel has no effect.
 */
package app.network.request

import app.net.convert.Converter
import com.lanlatix.frame.base.Callback
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.RequestDispatcher
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.frame.network.data.NetworkSocketRequestNullError
import http.call.MethodParser
import http.call.Request
import socket.ApiResponse

internal class OkHttpCall<ResponseT>(
    val socketSender: RequestDispatcher,
    val requestBuilder: MethodParser.ParserBase,
    val responseConverter: Converter<String, ResponseT>,
    val args: Array<Any>
) : ApiCall<ResponseT> {
    override fun cancel() {}

    override fun enqueue(callback: ResultCallback<ResponseT>) {
        // The built value is cast to Request, so a parser whose build returns another type throws
        // ClassCastException here.
        val builder = requestBuilder.build(*args) as Request
        val socketRequest = builder.toRequest()
        // A null request is reported as NetworkSocketRequestNullError, and nothing is submitted.
        if (socketRequest == null) {
            callback.onResult(Result2.Failure(NetworkSocketRequestNullError()))
            return
        }
        socketSender.submit(socketRequest, object : Callback<String?> {
            override fun onResult(value: String?) {
                // A null reply skips conversion and ends in the NetworkResultNullError branch
                // below.
                val response = value?.let { responseConverter.convert(it) }

                if (response == null) {
                    callback.onResult(Result2.Failure(NetworkResultNullError()))
                } else if (response is ApiResponse<*>) {
                    // Only ApiResponse bodies are checked against code 200. For example, code 500
                    // goes to the server error mapper with its message or an empty string, while
                    // any non-ApiResponse value succeeds unchanged.
                    if (response.code == 200) {
                        callback.onResult(Result2.Success(response))
                    } else {
                        // 非 200 时按服务端错误码映射为错误
                        val error =
                            NetworkService.errorMapper().getErrorByServerCode(response.code, response.message ?: "", response.data)
                        callback.onResult(Result2.Failure(error))
                    }
                } else {
                    callback.onResult(Result2.Success(response))
                }
            }
        })
    }

    internal class OkHttpCallFactory(private val socketSender: RequestDispatcher) : ApiCall.CallFactory {
        override fun newRequestBuilder(): MethodParser.ParserBase {
            return Request.Builder()
        }

        override fun <ResponseT : Any> newCall(
            requestBuilder: MethodParser.ParserBase,
            responseConverter: Converter<String, ResponseT>,
            args: Array<Any>
        ): ApiCall<ResponseT> {
            return OkHttpCall(socketSender, requestBuilder, responseConverter, args)
        }

        companion object {
            fun create(socketSender: RequestDispatcher): OkHttpCallFactory {
                return OkHttpCallFactory(socketSender)
            }
        }
    }
}
