/*
 * Turns a response body into a Result2 by parsing the whole body with the Gson adapter and then
 * checking the parsed value. Only an ApiResponse with code 200 becomes Success. Any other code is
 * logged, and NetworkService.innerService maps it to an error. Trailing content, a null result, or
 * a value that is not an ApiResponse becomes Failure.
 */
package app.network.json

import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.data.NetworkResJsonParseError
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter
import socket.ApiResponse

/**
 * 响应body转化层
 */
class JsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>,
) : Converter<ResponseBody, Result2<out T>> {
    override fun convert(value: ResponseBody): Result2<T> {
        val jsonReader = gson.newJsonReader(value.charStream())
        // Exceptions thrown by adapter.read propagate instead of becoming a Failure, but the body
        // is still closed.
        return value.use {
            val result = adapter.read(jsonReader)

            fun getResultError() = NetworkResJsonParseError()

            when {
                // After one value is read, the reader must be at END_DOCUMENT; for example, two
                // JSON objects back to back leave the second one unread, so the response counts as
                // a parse error.
                jsonReader.peek() != JsonToken.END_DOCUMENT -> Result2.Failure(getResultError())
                result == null -> Result2.Failure(NetworkResultNullError())
                result is ApiResponse<*> -> when (result.code) {
                    200 -> Result2.Success(result)
                    else -> {
                        NetworkService.innerService.log(
                            code = result.code,
                            msg = result.message,
                            data = result.data
                        )

                        // If the server sends no toastSeconds, 3 is passed, and a null message is
                        // passed as an empty string.
                        Result2.Failure(
                            NetworkService.innerService.getErrorByServerCode(
                                code = result.code,
                                msg = result.message.orEmpty(),
                                data = result.data,
                                toastSeconds = result.toastSeconds ?: 3,
                            )
                        )
                    }
                }
                else -> Result2.Failure(getResultError())
            }
        }
    }
}
