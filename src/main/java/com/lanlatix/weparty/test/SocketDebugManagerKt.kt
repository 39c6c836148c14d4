/*
 * Holds one shared SocketDebugManager, created on first access.
 */
package com.lanlatix.weparty.test

val socketDebugManager by lazy {
    SocketDebugManager()
}
