/*
 * Interface form of a socket message handler, with no priority or flags.
 */
package app.socket.base

import socket.SocketMessage

interface SocketRequest {
    fun handle(message: SocketMessage<*>)
}
