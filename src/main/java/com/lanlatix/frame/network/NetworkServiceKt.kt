/*
 * Provides one shared OkHttp client and builds request dispatchers sized by client type. The
 * shared client is created on first access and then reused, while each createClient call returns a
 * new Dispatcher. Image and web traffic scale with CPU cores up to fixed caps. File traffic is
 * kept inside a fixed range.
 */
@file:JvmName("NetworkServiceKt")

package com.lanlatix.frame.network

import app.network.interceptor.NetworkExceptionInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import app.net.tls.enableTlsUpgrade

/**
 * The lazy block runs once, under a lock by default, with a 30 s connect timeout and 20 s read and
 * write timeouts.
 */
val baseOkHttpClient: OkHttpClient by lazy {
    val unit = TimeUnit.MILLISECONDS
    OkHttpClient.Builder()
        .connectTimeout(30000L, unit)
        .readTimeout(20000L, unit)
        .writeTimeout(20000L, unit)
        .enableTlsUpgrade()
        .addInterceptor(NetworkExceptionInterceptor())
        .build()
}

fun createClient(type: ClientType): Dispatcher {
    return when (type) {
        // These types keep OkHttp's default limits of 64 requests in total and 5 per host.
        ClientType.API, ClientType.SOCKET, ClientType.STAT, ClientType.DNS -> Dispatcher()

        // With 8 cores this gives 40 requests and min(20, 20) = 20 per host. With 16 cores it
        // gives 48 and min(20, 24) = 20.
        ClientType.IMAGE, ClientType.WEB -> {
            // 计算核数
            val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
            Dispatcher().apply {
                // 最大并发：核数 * 5，上限 48
                this.maxRequests = (cores * 5).coerceAtMost(48)
                // 单域名并发：核数 * 3，上限 20，且不超过最大并发的一半
                this.maxRequestsPerHost = minOf((cores * 3).coerceAtMost(20), maxRequests / 2)
            }
        }

        // With 4 cores this gives 8 requests and 4 per host. One core is raised to 2, which gives
        // 4 and 2.
        ClientType.FILE -> {
            // 计算核数
            val cores = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
            Dispatcher().apply {
                this.maxRequests = (cores * 2).coerceIn(4, 16)
                this.maxRequestsPerHost = cores.coerceIn(2, 8)
            }
        }
    }
}
