/*
 * Captures one state and reason and passes both to each ConnectStateListener it is invoked with.
 */
package com.lanlatix.frame.network

/**
 * The type Connect state notifier.
 */
class ConnectStateNotifier(private val connectState: ISocket.ConnectState, private val reason: ISocket.ConnectStateReason) :
        (ConnectStateListener) -> Unit {
    override fun invoke(it: ConnectStateListener) {
        it.onConnectStateChanged(connectState, reason)
    }
}
