package com.lanlatix.frame.push.manager

/**
 * One shared instance, created on the first getPushService call.
 */
private val pushService = lazy { PushService() }

fun getPushService(): PushController = pushService.value
