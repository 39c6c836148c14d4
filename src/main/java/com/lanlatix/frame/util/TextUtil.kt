/*
 * Extension helpers that turn strings into display text, hashes and parsed values: ellipsis
 * truncation, K/M/B/T count shortening, hex MD5, formatting, and parsing to numbers, JSON or HTML
 * text. The parse and format helpers catch failures and return a default or null instead of
 * throwing. TextUtil forwards three of them for callers that prefer a named call.
 */
package com.lanlatix.frame.util

import android.os.Build
import android.text.Html

import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * 截断字符串
 */
fun String?.truncate(length: Int) = if (this == null) {
    ""
} else if (this.length > length) {
    // Length counts UTF-16 chars and the ellipsis is added on top, e.g. "abcdef".truncate(3) gives
    // "abc...".
    val s = this.substring(0, length)
    "$s..."
} else {
    this
}

/**
 * 格式化数字
 */
fun Long.formatCount(): String = when {
    this <= 0 -> "0"
    this < 1000 -> "$this"
    // One decimal in English locale, e.g. 1500 gives "1.5K".
    this < 1000000 -> "${String.format(Locale.ENGLISH, "%.1f", this.toDouble() / 1000)}K"
    this < 1000000000 -> "${String.format(Locale.ENGLISH, "%.1f", this.toDouble() / 1000000)}M"
    this < 1000000000000 -> "${String.format(Locale.ENGLISH, "%.1f", this.toDouble() / 1000000000)}B"
    else -> "${String.format(Locale.ENGLISH, "%.1f", this.toDouble() / 1000000000000)}T"
}

/**
 * String 转long，转换失败使用给定的默认值
 */
fun String.toLongOrDefault(default: Long = 0): Long {
    return try {
        this.toLong()
    } catch (e: Exception) {
        default
    }
}

/**
 * 计算字符串的MD5
 */
fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    val digest = md.digest(this.toByteArray())
    val bigInt = BigInteger(1, digest)
    // BigInteger drops leading zero bytes, so the hex is left-padded to the full 32 digits of a
    // 128-bit digest.
    return bigInt.toString(16).padStart(32, '0')
}

/**
 * 格式化字符串
 */
fun String?.format2(vararg args: Any): String? {
    if (this == null) return null
    return try {
        // A format string that does not fit the args throws and yields null.
        String.format(this, *args)
    } catch (e: Exception) {
        null
    }
}

/**
 * String 转JSONObject，转换异常返回null
 */
fun String.toJsonObject(): JSONObject? {
    return try {
        JSONObject(this)
    } catch (e: JSONException) {
        null
    }
}

/**
 * String转Int，失败返回给定的默认值
 */
fun String.toIntOrDefault(defaultValue: Int = 0): Int {
    return try {
        this.toInt()
    } catch (e: Exception) {
        defaultValue
    }
}

/**
 * String转富文本
 */
fun String.toSpanned(): CharSequence = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
    Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
} else {
    Html.fromHtml(this)
}

/** The text helpers above, for callers that name the object and pass the text. */
object TextUtil {
    fun md5(text: String): String = text.md5()

    fun truncate(text: String?, length: Int): String = text.truncate(length)

    fun toJsonObject(text: String?): JSONObject? = text?.toJsonObject()
}
