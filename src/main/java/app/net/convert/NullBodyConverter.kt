/*
 * Converter that discards the response body: its factory ignores the requested type and every
 * conversion returns null.
 */
package app.net.convert

import java.lang.reflect.Type

class NullBodyConverter<ResponseT> : Converter<String, ResponseT> {

    class NullBodyConverterFactory : Converter.ConverterFactory {
        override fun <ResponseT> responseBodyConverter(responseType: Type): Converter<String, ResponseT> {
            return NullBodyConverter()
        }
    }

    override fun convert(value: String): ResponseT? = null
}
