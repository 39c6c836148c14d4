/*
 * Sends each connection event first to an optional callback from the caller, then to every connect
 * callback registered on the service. One connection attempt therefore reaches both the code that
 * started it and any global observers.
 */
package com.lanlatix.frame.imkit

import android.text.TextUtils
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import app.im.log.Logger

class ConnectCallbackDispatcher(
    private val callback: IRongCoreCallback.ConnectCallback?,
    private val service: IMService
) : IRongCoreCallback.ConnectCallback() {
    override fun onDatabaseOpened(databaseOpenStatus: IRongCoreEnum.DatabaseOpenStatus?) {
        callback?.onDatabaseOpened(databaseOpenStatus)
        // The registered callbacks are fetched from the service when each event arrives, not when
        // this dispatcher is built.
        for (connectCallback in IMService.getConnectCallbacks(service)) {
            connectCallback.onDatabaseOpened(databaseOpenStatus)
        }
    }

    override fun onError(connectionErrorCode: IRongCoreEnum.ConnectionErrorCode?) {
        callback?.onError(connectionErrorCode)
        for (connectCallback in IMService.getConnectCallbacks(service)) {
            connectCallback.onError(connectionErrorCode)
        }
    }

    override fun onSuccess(userId: String?) {
        callback?.onSuccess(userId)
        // A success with a null or empty user id still reaches the caller's callback, but the
        // registered callbacks do not get it; it is logged as an error instead.
        if (!TextUtils.isEmpty(userId)) {
            for (connectCallback in IMService.getConnectCallbacks(service)) {
                connectCallback.onSuccess(userId)
            }
        } else {
            Logger.e(
                "tag_im_service",
                "IM connect success but userId is empty."
            )
        }
    }
}
