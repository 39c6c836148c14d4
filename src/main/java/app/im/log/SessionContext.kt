/*
 * Gives session code an object-storage client, a network client and an event-reporting hook.
 */
package app.im.log

import com.lanlatix.frame.network.NetworkClient
import com.lanlatix.frame.oss.IOssService

interface SessionContext {
    val ossClient: IOssService

    fun reportEvent(tag: String, content: String)
    val levelInfo: NetworkClient
}
