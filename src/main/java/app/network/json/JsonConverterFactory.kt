/*
 * Builds Retrofit converters that read and write JSON with one Gson instance. For a response type
 * whose raw class is Result2, it takes the first type argument, gets a Gson adapter for that type,
 * and hands both to JsonResponseBodyConverter, which wraps the parsed body in a Result2. Any other
 * response type is read directly by Gson. Request bodies always go through
 * JsonRequestBodyConverter.
 */
package app.network.json

import com.lanlatix.frame.base.Result2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * json转化工厂
 */
class JsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    companion object JsonConverterFactoryCompanion {
        /**
         * Create an instance using `gson` for conversion. Encoding to JSON and
         * decoding from JSON (when no charset is specified by a header) will use UTF-8.
         */
        fun create(gson: Gson): JsonConverterFactory {
            return JsonConverterFactory(gson)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val token = when {
            Converter.Factory.getRawType(type) == Result2::class.java -> {
                // Result2 must be declared with its type argument here; for example,
                // Result2<RoomSearchRes> gives a paramType of RoomSearchRes.
                val parameterizedType = type as ParameterizedType
                val paramType =
                    Converter.Factory.getParameterUpperBound(0, parameterizedType)
                TypeToken.get(paramType)
            }

            else -> TypeToken.get(type)
        }
        val adapter = gson.getAdapter(token)
        if (Converter.Factory.getRawType(type) != Result2::class.java) {
            // The use block closes the response body after reading, even when reading throws.
            return Converter<ResponseBody, Any?> { body ->
                body.use { adapter.read(gson.newJsonReader(it.charStream())) }
            }
        }
        return JsonResponseBodyConverter(gson, adapter)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return JsonRequestBodyConverter(gson, adapter)
    }
}
