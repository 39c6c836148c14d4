package com.lanlatix.frame.data.json

import app.im.log.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** The shared [gson] for callers that ask for it as a function. */
fun getGson(): Gson = gson

/**
 * Parses the receiver into T (generic types kept). Null or malformed text gives null; parse
 * errors are logged.
 */
inline fun <reified T> String?.froJsonErrorNull(): T? = froJsonErrorNull(this, object : TypeToken<T>() {}.type)

/** Same as [froJsonErrorNull], with the target given by a type token. */
fun <T> String?.froJsonErrorNull(typeToken: TypeToken<*>): T? = froJsonErrorNull(this, typeToken.type)

/** Same as the receiver form. */
@JvmName("froJsonErrorNullOf")
inline fun <reified T> froJsonErrorNull(json: String?): T? = json.froJsonErrorNull<T>()

inline fun <reified T> String?.fromJsonErrorNull(): T? = froJsonErrorNull<T>()

fun <T> froJsonErrorNull(json: String?, type: Type): T? {
    if (json == null) return null
    return try {
        gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        Logger.error("tag_gson", "froJsonErrorNull, e:$e")
        null
    }
}

/** Serialises the receiver; errors are logged and give null. */
fun Any?.toJson(): String? = toJson2()

@JvmName("toJsonOf")
fun toJson(any: Any?): String? = any.toJson2()

fun Any?.toJsonString(): String? = toJson2()

/** Reads the file as JSON into T off the main thread; a missing file or bad content gives null. */
suspend inline fun <reified T> java.io.File.parseJsonFromFile(): T? =
    com.lanlatix.frame.cynerix.util.parseJsonFromFile<T>(this)

@JvmName("fromJsonClassOf")
fun <T> String?.fromJsonClass(clazz: Class<T>): T? = fromJsonClass(this, clazz)

inline fun <reified T> String?.fromJsonClass(): T? = fromJsonClass(this, T::class.java)
