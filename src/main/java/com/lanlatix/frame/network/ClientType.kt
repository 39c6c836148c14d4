package com.lanlatix.frame.network

/**
 * What a client is for; createClient sizes its dispatcher by it.
 */
enum class ClientType {
    API, SOCKET, STAT, DNS, IMAGE, WEB, FILE
}
