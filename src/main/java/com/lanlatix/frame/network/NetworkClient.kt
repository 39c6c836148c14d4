package com.lanlatix.frame.network

/**
 * 网络请求与 Socket 的统一封装
 */
interface NetworkClient : NetworkApi, NetworkRepository, ISocket, Releasable, ForegroundCallbacks, Clearable
