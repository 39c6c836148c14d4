/*
 * Keeps one lazily created PushService behind both accessors.
 */
package com.lanlatix.frame.push.manager

private val pushServiceLazy = lazy { PushService() }

fun getPushService(): PushController = pushServiceLazy.value

val pushService: PushController
    @JvmName("pushService") get() = pushServiceLazy.value
