/*
 * Single-step contract shared by CrashProtector and each of its parts, so they can all be run the
 * same way through install().
 */
package com.lanlatix.frame.crash.install

interface Installer {
    fun install()
}
