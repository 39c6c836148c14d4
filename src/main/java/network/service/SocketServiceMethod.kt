package network.service

import app.net.convert.Converter
import app.network.request.ApiCall
import java.lang.reflect.Method

/**
 * Parses a socket service method (@Uri, @Body, @CoreRequest; suspend, returning Result2).
 */
internal object SocketServiceMethod {
    fun <T> parseAnnotations(
        callFactory: ApiCall.CallFactory,
        converterFactory: Converter.ConverterFactory,
        method: Method
    ): ServiceMethod<*, T> = ServiceMethod.create<Any, T>(callFactory, converterFactory, method)
}
