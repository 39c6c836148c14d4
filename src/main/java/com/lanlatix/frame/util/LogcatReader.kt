package com.lanlatix.frame.util

import android.os.Process

/** The last lines this process wrote to logcat, for crash reports; empty when logcat can't be read. */
object LogcatReader {

    private const val MAX_LINES = 500

    fun readLogcat(): String = try {
        val proc = Runtime.getRuntime().exec(arrayOf("logcat", "-d", "-v", "threadtime", "-t", MAX_LINES.toString(), "--pid", Process.myPid().toString()))
        proc.inputStream.bufferedReader().use { it.readText() }.also { proc.destroy() }
    } catch (e: Exception) {
        ""
    }
}
