/*
 * Delivers one topic payload to a listener, first converting the raw string into the listener's
 * declared data class.
 */
package com.lanlatix.frame.network

import com.lanlatix.frame.base.AppBase

/**
 * The type Topic notifier.
 */
class TopicNotifier(private val data: String, private val service: NetworkService, private val uri: String):
    (TopicListener<Any>) -> Unit {
    override fun invoke(notify: TopicListener<Any>) {
        val type = TopicListener.resolveDataClass(notify)
        // Void yields null and is never delivered, and String passes through. Any other type is
        // parsed with the service's Gson; a parse error is logged and yields null.
        val result = when {
            type == Void::class.java -> null
            type == String::class.java -> data
            else -> try {
                service.config.gson.fromJson(data, type)
            } catch (ex: Exception) {
                AppBase.logger.error("tag_socket_notify", "dispatchNotify, parse error, uri:$uri, data:$data", ex)
                null
            }
        }
        // Null results, and results the listener's accepts rejects, are logged instead of
        // delivered.
        if (result != null && notify.accepts(result)) {
            notify.onData(result)
        } else {
            AppBase.logger.error("tag_socket_notify", "dispatchNotify, no need handle, uri:$uri, data:$data, result:$result")
        }
    }
}
