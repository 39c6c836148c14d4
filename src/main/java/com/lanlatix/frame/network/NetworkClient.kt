package com.lanlatix.frame.network

/**
 * 网络请求与 Socket 的统一封装
 */
interface NetworkClient : NetworkApi, NetworkRepository, ISocket, Releasable, ForegroundCallbacks, Clearable {

    /** The HTTP API's base url (the config's host, ending in /api/), for requests built outside the services. */
    val baseUrl: String

    /**
     * Sends one socket request given as the JSON of its message, {"uri":…,"data":{…}}; callback gets the
     * reply's data, a server error, or null when json is no such message.
     */
    fun socketRequest(json: String, callback: com.lanlatix.frame.base.Callback<String?>)
}
