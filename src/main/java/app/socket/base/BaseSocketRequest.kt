/*
 * Abstract handler for socket messages that carries a priority and flags fixed at construction.
 */
package app.socket.base

import socket.SocketMessage

abstract class BaseSocketRequest(@JvmField val priority: Int, @JvmField val flags: Int) {
    abstract fun handle(message: SocketMessage<*>)
}
