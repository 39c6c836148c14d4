/*
 * Parses a response string into the requested type with Gson; the nested factory passes its one
 * Gson instance to every converter it creates.
 */
package app.net.convert

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

class GsonResponseConverter<ResponseT>(
    @JvmField val gson: Gson,
    @JvmField val responseType: Type
) : Converter<String, ResponseT> {

    /**
     * Malformed JSON yields null instead of throwing, so callers must treat null as a failed
     * parse.
     */
    override fun convert(value: String): ResponseT? {
        try {
            return gson.fromJson(value, responseType)
        } catch (ignore: JsonSyntaxException) { }
        return null
    }

    class GsonConverterFactory(@JvmField val gson: Gson) : Converter.ConverterFactory {

        companion object {
            fun create(gson: Gson) = GsonConverterFactory(gson)
        }

        override fun <ResponseT> responseBodyConverter(responseType: Type): Converter<String, ResponseT> {
            return GsonResponseConverter(gson, responseType)
        }
    }
}
