/*
 * Converts an input to a nullable output; the nested factory builds String-input converters for
 * each response type.
 */
package app.net.convert

import java.io.IOException
import java.lang.reflect.Type

interface Converter<I, out O> {
    @Throws(IOException::class)
    fun convert(value: I): O?

    interface ConverterFactory {
        fun <ResponseT> responseBodyConverter(responseType: Type): Converter<String, ResponseT>
    }
}
