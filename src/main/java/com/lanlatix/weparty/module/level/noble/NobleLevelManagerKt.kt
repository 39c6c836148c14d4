/*
 * Exposes one shared NobleLevelManager, built on first access through Kotlin's synchronized lazy.
 */
@file:JvmName("NobleLevelManagerKt")

package com.lanlatix.weparty.module.level.noble

val nobleLevelManager: NobleLevelManager by lazy {
    NobleLevelManager()
}
