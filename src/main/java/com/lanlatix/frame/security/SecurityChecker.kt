/*
 * Declares emulator and virtual-app environment checks, plus a cached emulator read and an init
 * hook.
 */
package com.lanlatix.frame.security

interface SecurityChecker {

    suspend fun isEmulator(): Boolean

    fun isEmulatorCached(): Boolean

    fun init()

    suspend fun checkRemoteVirtualAppConfig(): Boolean

    suspend fun isVirtualApk(): Boolean
}
