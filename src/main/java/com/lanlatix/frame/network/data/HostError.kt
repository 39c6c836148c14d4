package com.lanlatix.frame.network.data

/**
 * Why a request to a host failed; HostManager counts these per host.
 */
enum class HostError {
    UNKNOWN_HOST,
    SOCKET_TIMEOUT,
    CONNECT_EXCEPTION,
    OTHER_EXCEPTION
}
