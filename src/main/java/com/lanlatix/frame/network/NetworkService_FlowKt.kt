/*
 * Turns topic notifications into a Flow: the listener registers when collection starts and
 * unregisters when the collector stops.
 */
@file:JvmName("NetworkService_FlowKt")

package com.lanlatix.frame.network

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * 监听通知
 */
inline fun <reified T> NetworkClient.listenNotify(uri: String): Flow<T> = callbackFlow {
    val listener = object : TopicListener<T> {
        override fun onData(data: T) {
            trySend(data)
        }

        override fun getTopic(): String = uri

        // Only non-null payloads reach onData.
        override fun accepts(data: T): Boolean = data != null
    }
    subscribe(listener)
    // Suspends until the collector cancels, then unsubscribes so the listener is not left
    // registered.
    awaitClose {
        unsubscribe(listener)
    }
}
