package app.socket.base

import socketmessage.SocketMessage

abstract class BaseSocketRequest(@JvmField val priority: Int, @JvmField val flags: Int) {
    abstract fun handle(message: SocketMessage)
}
