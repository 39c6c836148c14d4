package com.lanlatix.frame.apmnew.system.data

/** The Java heap now: its limit and the bytes in use. */
class JavaMemInfo {
    val maxByte: Long = Runtime.getRuntime().maxMemory()
    val usedByte: Long = Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() }
}
