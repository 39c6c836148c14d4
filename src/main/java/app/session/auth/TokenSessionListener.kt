/*
 * Callbacks a session host supplies: login state, push registration, token updates and a network
 * client.
 */
package app.session.auth

import app.network.model.PushMessage
import com.lanlatix.frame.network.NetworkClient

interface TokenSessionListener {
  fun isLoggedIn(): Boolean
  fun registerListener(message: PushMessage)
  fun onNewToken(token: String)
  fun getNetworkClient(): NetworkClient
}
