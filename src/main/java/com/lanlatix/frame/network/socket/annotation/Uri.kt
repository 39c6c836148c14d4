package com.lanlatix.frame.network.socket.annotation

/**
 * The socket uri a socket service method is sent to (e.g. "PING").
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Uri(val value: String)
