/*
 * Shares one lazily built Gson and wraps its parse and serialize calls so that any Exception is
 * logged and returned as null.
 */
package com.lanlatix.frame.data.json

import app.im.log.Logger
import com.google.gson.Gson
import java.lang.reflect.Type

@JvmField
val gsonLazy = lazy { Gson() }

val gson get() = gsonLazy.value

/**
 * A null result can come from a failed parse or from a null or empty input string.
 */
fun <T> fromJson2(s: String?, typeOfT: Type): T? {
    return try {
        gson.fromJson(s, typeOfT)
    } catch (e: Exception) {
        Logger.error("tag_gson", "froJsonErrorNull, e:$e")
        null
    }
}

fun Any?.toJson2(): String? {
    return try {
        gson.toJson(this)
    } catch (e: Exception) {
        Logger.error("tag_gson", "toJsonErrorNull, e:$e")
        null
    }
}

fun <T> fromJsonClass(s: String?, clazz: Class<T>): T? {
    return try {
        gson.fromJson(s, clazz)
    } catch (e: Exception) {
        Logger.error("tag_gson", "froJsonErrorNull, e:$e")
        null
    }
}
