package com.lanlatix.frame.util

import android.net.Uri

val Float.dp: Int get() = ScreenUtils.dpToPx(this)

fun Float.dpToPx(): Int = ScreenUtils.dpToPx(this)

fun Float.spToPx(): Int = ScreenUtils.spToPx(this)

/** The text as a Uri, or null when it is empty or doesn't parse. */
fun String?.toUri(): Uri? = if (isNullOrEmpty()) null else try {
    Uri.parse(this)
} catch (e: Exception) {
    null
}

fun String?.getHost(): String = UrlUtil.getHost(this)
